/*
 * A dialog that collects a comment and, depending on its type, either approves or rejects a TCP
 * record or adds a review comment to a retail site. Pressing done updates the model, saves it
 * locally through DBHelper with the sync flag set to -1, and then sends it to the server. For
 * approval and rejection, a successful server reply moves the stored record to its final status.
 * Screens are told to refresh through EventBus events. Any open progress dialog is held in one
 * field that the request callbacks dismiss.
 */
package com.t4s.apl.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.LocalResponseHandler;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.Models.RootObjectLogin;
import com.t4s.apl.R;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.managers.GenericNetworkManager;

import org.greenrobot.eventbus.EventBus;

public class CustomDialogComment extends Dialog implements android.view.View.OnClickListener {

    public Activity activity;
    public Dialog d;
    public ImageButton crossButton;
    MA_TCP_RetailSites ma_tcp_retailSites;
    EditText commentEditText;
    Button doneButton;
    int type = 0;// 1 for Approve,2 for Reject,3 for recommendations
    MA_TCP ma_tcp;

    /**
     * Constructor for approval and rejection; it leaves the retail site null, so type 3 needs the
     * other constructor.
     */
    public CustomDialogComment(Activity a, int type, MA_TCP ma_tcp) {
        super(a);
        this.activity = a;
        this.type = type;
        this.ma_tcp = ma_tcp;
    }

    public CustomDialogComment(Activity a, int type, MA_TCP_RetailSites ma_tcp_retailSites, MA_TCP ma_tcp) {
        super(a);
        this.activity = a;
        this.type = type;
        this.ma_tcp_retailSites = ma_tcp_retailSites;
        this.ma_tcp = ma_tcp;
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects window
     * features requested after content is set. The views can only be found once the layout is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);

        crossButton = (ImageButton) findViewById(R.id.crossButton);
        commentEditText = (EditText) findViewById(R.id.ed_comment);
        doneButton = (Button) findViewById(R.id.bt_ok);
        crossButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);


    }

    /**
     * The done path reads the comment before the dialog is dismissed. Every click ends in
     * dismissal, including clicks from views not listed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok: {
                onClickDoneButton();
                dismiss();
            }
            break;
            case R.id.crossButton: {
                dismiss();
            }
            break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Approval and rejection run the same steps and differ only in the offline status and the
     * server code "A" or "R". The record is saved locally before any network call, so the decision
     * is kept even if the request fails or the device is offline.
     */
    private void onClickDoneButton() {
        if (type == 1) {
            this.ma_tcp.setApprovedComments(commentEditText.getText().toString());
            ma_tcp.setS_status(TCP_STATUS.P_APPROVED_OFFLINE);
            ma_tcp.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.P_APPROVED_OFFLINE));
            ma_tcp.setApprovedDate(CommonUtilities.getCurrentTime());
            // -1 matches what getS_is_sync gives for the approved-offline and rejected-offline
            // statuses.
            ma_tcp.setS_is_sync(-1);
            new DBHelper(activity).updateMA_TCP(ma_tcp);
            apiSendComment(activity, "A");
        } else if (type == 2) {
            this.ma_tcp.setApprovedComments(commentEditText.getText().toString());
            ma_tcp.setS_status(TCP_STATUS.P_REJECTED_OFFLINE);
            ma_tcp.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.P_REJECTED_OFFLINE));
            ma_tcp.setApprovedDate(CommonUtilities.getCurrentTime());
            ma_tcp.setS_is_sync(-1);
            new DBHelper(activity).updateMA_TCP(ma_tcp);
            apiSendComment(activity, "R");

        } else if (type == 3) {

            this.ma_tcp_retailSites.setComment(commentEditText.getText().toString());
            this.ma_tcp_retailSites.setCommentedBy(AppConstrants.USER_ID);
            ma_tcp_retailSites.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED);
            ma_tcp_retailSites.setS_is_sync(-1);
            ma_tcp_retailSites.setCommentedDate(CommonUtilities.getCurrentTime());

            // The retail site is stored as finalized-reviewed and not yet synced before the event
            // is posted and the comment is sent.
            new DBHelper(activity).addMA_TCP_RetailSite(ma_tcp_retailSites, true);

            APIRetailSiteComment apiRetailSiteComment = new APIRetailSiteComment();
            EventBus.getDefault().post(new GenericEvent(EventType.FROM_RI_COMMENT));
            apiRetailSiteComment.sendRetailSiteCommentAPI(activity, ma_tcp_retailSites, this.ma_tcp, false);

        }
        // The refresh event goes out for any type below 3, which covers approval and rejection.
        // Type 3 instead posts the event before sending.
        if (type < 3)
            EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));
    }

    /**
     * Shared by both request methods. Each call replaces it, and the callbacks and error paths
     * dismiss whichever dialog was stored last.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Sends the approve or reject decision for the current TCP to the server. When offline, the
     * connection check shows its own toast and the record keeps its offline status and -1 sync
     * flag.
     */
    private void apiSendComment(Context context, final String status) {
        try {
            mProgressDialog = DialogUtils.getProgressDialogWait(activity, activity.getString(R.string.dialog_please_wait), false);
            mProgressDialog.show();

            boolean isInternetAvailable = ConnectionUtils.isInternetConnectionAvailable(activity, true);

            if (isInternetAvailable) {
                GenericCallback mCallback = new GenericCallback() {
                    @Override
                    public void onSuccessResult(LocalResponseHandler localResponse) {
                        mProgressDialog.dismiss();
                        if (localResponse != null) {
                            if (localResponse.getStatus() == APIStatus.SUCCESS) {
                                Gson gson = new Gson();
                                RootObjectLogin tcpData = gson.fromJson(localResponse.getResponse(), RootObjectLogin.class);
                                // A true status in the parsed reply means the server accepted the
                                // change. The rejection code then moves the record to R_REJECTED,
                                // and anything else moves it to E_EXECUTE_RI.
                                if (tcpData.getStatus()) {

                                    CommonUtilities.toastLong(context, "Status Updated");

                                    if (status == "R")
                                        new DBHelper(activity).SetStatusTCP(ma_tcp.getId(), TCP_STATUS.R_REJECTED);
                                    else
                                        new DBHelper(activity).SetStatusTCP(ma_tcp.getId(), TCP_STATUS.E_EXECUTE_RI);

                                    EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));

                                } else {
                                    CommonUtilities.toastLong(context, "Unable to Update Status :" + tcpData.getError_msg());
                                }
                            } else if (localResponse.getStatus() == APIStatus.ERROR) {
                                CommonUtilities.toastLong(activity, "" + localResponse.getLocalMessage());
                            }
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }
                    }

                    @Override
                    public void onFailResult(LocalResponseHandler localResponse) {
                        mProgressDialog.dismiss();
                        if (localResponse != null) {
                            CommonUtilities.toastLong(context, localResponse.getResponse());
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }
                    }
                };

                String comment = commentEditText.getText().toString();
                // The comment is UTF-8 URL-encoded so that spaces and symbols cannot break the
                // query. For example, "ok & done" becomes "ok+%26+done".
                String s = java.net.URLEncoder.encode(comment, "UTF-8");
                // The TCP date goes through setDateFormat. If it is not in the slash format, the
                // text "null" is sent as DocDate.
                String url = "Tour/UpdateTCPStatus/Json?TCPCode=" + ma_tcp.getServer_tcp_code() + "&Comments=" + s + "&Status=" + status + "&UserID=" + AppConstrants.USER_ID + "&DocDate=" + CommonUtilities.setDateFormat(ma_tcp.getTcpDate().toString());
                Log.d("SENDCOMMENT", url);

                // The path is logged first and only then joined to BASE_URL to form the request
                // address.
                url = URLConstants.BASE_URL + url;
                GenericNetworkManager.getInstance(activity).makeGenericGetRequest(url, mCallback, activity, RequestType.LOGIN);

            } else {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // Any exception, such as one from the encoding or the request call, only closes the
            // progress dialog.
            mProgressDialog.dismiss();
        }

    }

    /**
     * Sends the stored retail-site comment for the current TCP. On a successful reply it marks the
     * site finalized-reviewed-synced with sync flag 1 and saves it again. Its offline and error
     * handling works the same way as in apiSendComment.
     */
    private void apiSendSiteComment(final Context context) {
        try {
            mProgressDialog = DialogUtils.getProgressDialogWait(activity, activity.getString(R.string.dialog_please_wait), false);
            mProgressDialog.show();

            boolean isInternetAvailable = ConnectionUtils.isInternetConnectionAvailable(activity, true);

            if (isInternetAvailable) {
                GenericCallback mCallback = new GenericCallback() {
                    @Override
                    public void onSuccessResult(LocalResponseHandler localResponse) {
                        mProgressDialog.dismiss();
                        if (localResponse != null) {
                            if (localResponse.getStatus() == APIStatus.SUCCESS) {
                                Gson gson = new Gson();
                                RootObjectLogin tcpData = gson.fromJson(localResponse.getResponse(), RootObjectLogin.class);
                                if (tcpData.getStatus()) {

                                    CommonUtilities.toastLong(context, "Comment Update");
                                    ma_tcp_retailSites.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED);
                                    ma_tcp_retailSites.setS_is_sync(1);
                                    new DBHelper(activity).addMA_TCP_RetailSite(ma_tcp_retailSites, true);

                                } else {
                                    CommonUtilities.toastLong(context, "Unable to Update Comment :" + tcpData.getError_msg());
                                }
                            } else if (localResponse.getStatus() == APIStatus.ERROR) {
                                CommonUtilities.toastLong(activity, "" + localResponse.getLocalMessage());
                            }
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }
                    }

                    @Override
                    public void onFailResult(LocalResponseHandler localResponse) {
                        mProgressDialog.dismiss();
                        if (localResponse != null) {
                            CommonUtilities.toastLong(context, localResponse.getResponse());
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }
                    }
                };

                String comment = ma_tcp_retailSites.getComment();
                String s = java.net.URLEncoder.encode(comment, "UTF-8");
                // TCPDate goes through setDateFormat, so a date that fails to parse is sent as the
                // text "null".
                String url = "InspExecution/UpdateRIComments/json?TCPCode=" + ma_tcp.getServer_tcp_code() + "&TCPDate=" + CommonUtilities.setDateFormat(ma_tcp.getTcpDate()) + "&CostCentre=" + ma_tcp_retailSites.getCostCentreID() + "&Comments=" + s + "&UserID=" + AppConstrants.USER_ID;
                Log.d("SENDCOMMENT", url);

                url = URLConstants.BASE_URL + url;
                GenericNetworkManager.getInstance(activity).makeGenericGetRequest(url, mCallback, activity, RequestType.LOGIN);

            } else {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            mProgressDialog.dismiss();
        }

    }
}
