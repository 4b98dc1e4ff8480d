/*
 * Sends a retail site's inspection comment to the server and, when the server accepts it, marks
 * the site reviewed and synced. APIRetailSiteComment(Context, ...) and sendRetailSiteCommentAPI
 * both store the context and flag and call sendTCP, which passes the site and its parent TCP to
 * sendTCPAPI. The GET query combines the parent TCP's code and date with the site's cost centre
 * and comment. On a true status the site gets FINALIZED_REVIEWED_SYNCED and sync flag 1, is
 * written through DBHelper, and FROM_RI_COMMENT is posted; failure and offline cases show no
 * message.
 */
package com.t4s.apl.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.LocalResponseHandler;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.Models.RootObjectLogin;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.managers.GenericNetworkManager;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class APIRetailSiteComment {
    Context context;
    String AcceptReject = "";
    ProgressDialog mProgressDialog;
    int tcpid;
    boolean isService;

    /**
     * A void method that shares the class name, so it is not a constructor; it does the same as
     * sendRetailSiteCommentAPI.
     */
    public void APIRetailSiteComment(Context context, MA_TCP_RetailSites maTCPRetailSite, MA_TCP ma_tcp, boolean isService) {
        this.context = context;
        this.isService = isService;
        sendTCP(maTCPRetailSite, ma_tcp);
    }

    public void sendRetailSiteCommentAPI(Context context, MA_TCP_RetailSites maTCPRetailSite, MA_TCP ma_tcp, boolean isService) {
        this.context = context;
        this.isService = isService;
        sendTCP(maTCPRetailSite, ma_tcp);
    }

    public void sendTCP(MA_TCP_RetailSites maTCPRetailSite, MA_TCP ma_tcp) {
        tcpid = maTCPRetailSite.getId();
        sendTCPAPI(context, maTCPRetailSite, ma_tcp);
    }

    private void sendTCPAPI(final Context context, final MA_TCP_RetailSites ma_tcp_retailSites, final MA_TCP ma_tcp) {

        try {

            // Unlike APIAcceptReject, the check always passes true, whatever isService holds.
            if (ConnectionUtils.isInternetConnectionAvailable(context, true)) {
                GenericCallback genericCallback = new GenericCallback() {
                    @Override
                    public void onSuccessResult(LocalResponseHandler model) {

                        if (model != null) {

                            if (model.getStatus() == APIStatus.SUCCESS) {
                                RootObjectLogin BeanObject = new Gson().fromJson(model.getResponse(), RootObjectLogin.class);


                                // Only a true status changes anything; a false status or a
                                // non-SUCCESS reply leaves the stored site unchanged.
                                if (BeanObject.getStatus()) {
                                    ma_tcp_retailSites.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED);
                                    ma_tcp_retailSites.setS_is_sync(1);
                                    // The passed-in object is changed before the write, so a
                                    // caller holding it sees the new status and sync flag.
                                    new DBHelper(context).addMA_TCP_RetailSite(ma_tcp_retailSites, true);

                                    EventBus.getDefault().post(new GenericEvent(EventType.FROM_RI_COMMENT));

                                }
                            }
                        }

                    }

                    @Override
                    public void onFailResult(LocalResponseHandler localResponseHandler) {
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                    }
                };

                String Remarks;
                // A null comment makes the encode call throw, which the empty catch below absorbs,
                // so no request is sent.
                Remarks = URLEncoder.encode(ma_tcp_retailSites.getComment(), "UTF-8");

                // Only the comment is URL-encoded; the TCP date goes through setDateFormat and the
                // cost centre is inserted as it is.
                String postUrl = "InspExecution/UpdateRIComments/json?" + "TCPCode=" + ma_tcp.getServer_tcp_code() + "&TCPDate=" + CommonUtilities.setDateFormat(ma_tcp.getTcpDate()) + "&CostCentre=" + ma_tcp_retailSites.getCostCentreID() + "&Comments=" + Remarks + "&UserID=" + AppConstrants.USER_ID;
                Log.d("SENDCOMMENT", postUrl);
                postUrl = URLConstants.BASE_URL + postUrl;
                GenericNetworkManager.getInstance(context).makeGenericGetRequestService(postUrl, genericCallback, context, RequestType.LOGIN);


            }
        } catch (Exception Ex) {

        }

    }

    /**
     * No-argument method with the class name; it has no body.
     */
    public void APIRetailSiteComment() {
    }


}
