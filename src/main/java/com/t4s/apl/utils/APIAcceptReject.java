/*
 * Sends a TCP's accept or reject decision to the server as a GET request and, when the server
 * confirms it, stores the matching local status. sendAcceptRejectAPI stores the context and
 * service flag, sendTCP records the id and calls sendTCPAPI, which builds the query string and
 * hands it to GenericNetworkManager with a callback. The callback parses the reply as
 * RootObjectLogin, writes R_REJECTED or E_EXECUTE_RI through DBHelper and posts
 * REFRESH_MY_TCP_LIST. sendTCP passes on the context field, so sendAcceptRejectAPI has to run
 * first on an instance.
 */
package com.t4s.apl.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.LocalResponseHandler;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.RootObjectLogin;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.managers.GenericNetworkManager;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class APIAcceptReject {
    /**
     * Set by sendAcceptRejectAPI and read by sendTCP; the callbacks use the context parameter they
     * capture instead.
     */
    Context context;
    String AcceptReject = "";
    ProgressDialog mProgressDialog;
    int tcpid;
    boolean isService;

    /**
     * Stores the context and flag before sendTCP, because sendTCP forwards the context field
     * rather than taking one.
     */
    public void sendAcceptRejectAPI(Context context, MA_TCP ma_tcp, boolean isService) {
        this.context = context;
        this.isService = isService;
        sendTCP(ma_tcp);
    }

    public void sendTCP(MA_TCP ma_tcp) {
        tcpid = ma_tcp.getId();
        sendTCPAPI(context, ma_tcp);
    }

    private void sendTCPAPI(final Context context, final MA_TCP ma_tcp) {

        try {
            // A service call (isService) shows no offline toast.
            if (ConnectionUtils.isInternetConnectionAvailable(context, !isService)) {
                GenericCallback genericCallback = new GenericCallback() {
                    @Override
                    public void onSuccessResult(LocalResponseHandler model) {

                        if (model != null) {

                            if (model.getStatus() == APIStatus.SUCCESS) {
                                // The server's boolean status in RootObjectLogin decides the
                                // outcome; when it is false, error_msg is shown and nothing is
                                // stored locally.
                                RootObjectLogin BeanObject = new Gson().fromJson(model.getResponse(), RootObjectLogin.class);


                                if (BeanObject.getStatus()) {
                                    CommonUtilities.toastLong(context, "Status Updated");
                                    // The same P_REJECTED_OFFLINE test as when building the
                                    // request, so the stored status agrees with the letter sent.
                                    if (ma_tcp.getS_status() == TCP_STATUS.P_REJECTED_OFFLINE) //Reject
                                    {
                                        new DBHelper(context).SetStatusTCP(ma_tcp.getId(), TCP_STATUS.R_REJECTED);
                                    } else {
                                        new DBHelper(context).SetStatusTCP(ma_tcp.getId(), TCP_STATUS.E_EXECUTE_RI);
                                    }
                                    // Posted after the database write, so subscribers that reload
                                    // the list read the new status.
                                    EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));

                                } else {
                                    String str = "Unable to Update Status :" +
                                            BeanObject.getError_msg();
                                    CommonUtilities.toastLong(context, str);
                                }
                            } else if (model.getStatus() == APIStatus.ERROR) {

                                // Shows the locally held message; a status other than SUCCESS or
                                // ERROR shows nothing and changes nothing.
                                CommonUtilities.toastLong(context, "" + model.getLocalMessage());
                            }
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }

                    }

                    @Override
                    public void onFailResult(LocalResponseHandler localResponseHandler) {
                        // The dialog is dismissed only if one exists; the toast shows the raw
                        // response text of the failure.
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                        if (localResponseHandler != null) {
                            CommonUtilities.toastLong(context, localResponseHandler.getResponse());
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }

                    }
                };
                String tcpStatus = "";
                // Only P_REJECTED_OFFLINE is sent as "R". Every other local status is sent as "A",
                // which matches the local status chosen in the success callback.
                if (ma_tcp.getS_status() == TCP_STATUS.P_REJECTED_OFFLINE) {
                    tcpStatus = "R";
                } else {
                    tcpStatus = "A";
                }
                String postUrl = "";

                String Remarks;
                // Encoded as UTF-8 because the comment goes into the query string; for example "ok
                // now" becomes "ok+now". A null comment throws here and ends in the outer catch.
                Remarks = URLEncoder.encode(ma_tcp.getApprovedComments().toString(), "UTF-8");

                // Only the comment is encoded; TCPCode and the formatted DocDate are inserted as
                // they are.
                postUrl = "Tour/UpdateTCPStatus/Json?" + "TCPCode=" + ma_tcp.getServer_tcp_code() + "&Comments=" + Remarks + "&Status=" + tcpStatus
                        + "&UserID=" + AppConstrants.USER_ID+"&DocDate="+CommonUtilities.setDateFormat(ma_tcp.getTcpDate().toString());

                Log.d("SENDCOMMENT", postUrl);

                // The relative path is logged first, then BASE_URL is prefixed to make the full
                // address.
                postUrl = URLConstants.BASE_URL + postUrl;
                GenericNetworkManager.getInstance(context).makeGenericGetRequestService(postUrl, genericCallback, context, RequestType.LOGIN);


            } else {

                // Offline, only interactive callers get the toast; a service call returns
                // silently.
                if (!isService) {
                    try {
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                        CommonUtilities.toastLong(context, "INTERNET NOT AVAILABLE \nAutomatic Sync will be performed later");
                    } catch (Exception ex1) {

                        Log.d("AddTCPAPI", "Exception:" + ex1.getMessage().toString());

                    }
                }
            }
        } catch (Exception ex) {
            // Any exception while building the request is swallowed; the dialog is dismissed only
            // for interactive callers.
            if (!isService && mProgressDialog != null)
                mProgressDialog.dismiss();
        }

    }


}
