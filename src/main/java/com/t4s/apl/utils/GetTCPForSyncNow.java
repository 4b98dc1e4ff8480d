/*
 * Runs a manual sync of tour circuit plans (TCPs) as soon as it is constructed. It first starts a
 * post for each locally finalized retail-site inspection that is not already being posted, then
 * requests the user's plan list from the server and reconciles each returned plan with the local
 * database. The request callback URL-decodes and parses the JSON body, maps each stored plan's
 * local status code to the server's status letter, and, depending on the pair, does one of four
 * things: replaces the stored plan, updates retail-site inspection data through matchTcpSites,
 * asks before overwriting a plan under execution, or inserts a plan not yet stored. Changes raise
 * system notifications and sticky EventBus events that refresh plan lists. A progress dialog,
 * shared through a field, is shown before the request and dismissed by the callbacks or on the
 * offline and exception paths.
 */
package com.t4s.apl.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.API.ApiGetTCPList;
import com.t4s.apl.Models.API.TCPDetail;
import com.t4s.apl.Models.API.TCPList;
import com.t4s.apl.Models.LocalResponseHandler;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.R;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.managers.GenericNetworkManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetTCPForSyncNow {
    /**
     * Shown in apiGetTCPListManual and dismissed from inside its callbacks, so it must be a field
     * rather than a local.
     */
    ProgressDialog mProgressDialog;
    /**
     * Used for the progress dialog, toasts, notifications and matchTcpSites; both constructors set
     * it to the same context that is passed to the other methods.
     */
    android.content.Context mcontext;
    /**
     * Notification texts, each chosen by the status transition that the callback applies to a
     * plan.
     */
    String approvedMsg = "Tour Circuit Plan Accepted";
    String structureDataMsg = "Ratail Structure Data Available Now";
    String rejectedMsg = "Tour Circuit Plan Rejected";
    String pendingMsg = "Waiting for your Action";
    String newMsg = "New TCP Available";

    /**
     * Both stay empty unless the three-argument constructor sets them; only when both are
     * non-empty does the request filter on one plan code and date.
     */
    String serverTCPCode = "";
    String TCPdate = "";
    /**
     * All work starts in the constructor, so creating the object is the call; the inspection posts
     * are started before the list request is sent.
     */
    public GetTCPForSyncNow(Context context) {
        mcontext = context;

        apiSaveInspection(context);
        apiGetTCPListManual(context);
    }
    public GetTCPForSyncNow(Context context, String serverTCPCode, String date) {
        this.serverTCPCode = serverTCPCode;
        // The date is reformatted through CommonUtilities.setDateFormat before it is placed in the
        // request URL.
        this.TCPdate = CommonUtilities.setDateFormat(date);
        mcontext = context;

        apiSaveInspection(context);
        apiGetTCPListManual(context);
    }

    /**
     * Loads retail sites in status FINALIZED and starts a TCPListPost for each one; any exception
     * is logged and swallowed, so the list request in the constructor still runs.
     */
    private void apiSaveInspection(Context context)
    {
        try {
            if (ConnectionUtils.isInternetConnectionAvailable(context, false)) {
                List<MA_TCP_RetailSites> arrRetailSits = new DBHelper(context).getMA_TCPRetailSitsByStatusOffline(TCP_STATUS_RETAIL_SITE.FINALIZED);

                for (int i = 0; i < arrRetailSits.size(); i++) {
                    // The numeric id is turned into a string to match the entries of
                    // TCPListPost.stcprtsid; for example, id 17 is checked as "17", and a site
                    // already listed there is not posted again.
                    if(!TCPListPost.stcprtsid.contains(""+arrRetailSits.get(i).getId()))
                    {
                        new TCPListPost().CreateTCPListPost(context,arrRetailSits.get(i).getId(),false);
                    }
                }
            }
        } catch(Exception ex){
            Log.d("Exception....","Service -Retail Site Inspection not Saved"+ex.getMessage());
        }
    }

    private void apiGetTCPListManual(final  Context context) {
        try {

            // The dialog is shown before the connectivity check, which is why the offline branch
            // below has to dismiss it.
            mProgressDialog = DialogUtils.getProgressDialogWait(mcontext, mcontext.getString(R.string.dialog_please_wait), false);
            mProgressDialog.show();

            if (ConnectionUtils.isInternetConnectionAvailable(mcontext, true)) {
                GenericCallback mCallback = new GenericCallback() {
                    @Override
                    public void onSuccessResult(LocalResponseHandler serverResponse) {

                        if (serverResponse != null) {
                            if (serverResponse.getStatus() == APIStatus.SUCCESS) {
                                Gson gson = new Gson();
                                ApiGetTCPList apiGetTCPList = null;
                                try {
                                    // The body is URL-decoded as UTF-8 before Gson parses it; if
                                    // that fails, a toast reports the error and the callback
                                    // returns.
                                    apiGetTCPList = gson.fromJson(URLDecoder.decode(serverResponse.getResponse(), "UTF-8"), ApiGetTCPList.class);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    CommonUtilities.toastLong(mcontext,"Server Response Error:"+e.getMessage());
                                    return;
                                }


                                // Marks whether the current server plan matched a stored one; it
                                // is reset for each plan, and a plan left unmatched is inserted as
                                // new after the matching block.
                                Boolean flag=false;
                                // An empty body parses to null, and a reply without the list
                                // field has none: both are taken as an empty list.
                                List<TCPList> arrTCPList = apiGetTCPList != null && apiGetTCPList.getTCPList() != null ? apiGetTCPList.getTCPList() : new ArrayList<TCPList>();
                                for (int i = 0; i < arrTCPList.size(); i++) {
                                    flag=false;
                                    TCPList tcpList = arrTCPList.get(i);

                                    // The result is tested through its server code rather than for
                                    // null, so a plan absent locally is the case where
                                    // getServer_tcp_code() is null.
                                    MA_TCP dbTCP = new DBHelper(context).getTCPbyServerCode(tcpList.getTCPCode());

                                    //condition checked for  Null
                                    if (dbTCP.getServer_tcp_code() != null) {
                                        flag=true;
                                        // map the local status code to the server's status letter
                                        String status = "";
                                        // Local codes not listed leave the letter empty; for
                                        // example, a stored E_EXECUTE_SYNC_REQUIRES plan gives
                                        // "A-", which with server letter "A" selects the third
                                        // branch below.
                                        switch (dbTCP.getS_status()) {
                                            case TCP_STATUS.P_REJECTED_OFFLINE:
                                                status = "R";
                                                break;
                                            case TCP_STATUS.R_REJECTED:
                                                status = "R";
                                                break;
                                            case TCP_STATUS.P_WAITING:
                                                status = "W";
                                                break;
                                            case TCP_STATUS.E_EXECUTE_RI:
                                                status = "M";
                                                break;
                                            case TCP_STATUS.P_APPROVAL_REQUIRES:
                                                status = "P";
                                                break;
                                            case TCP_STATUS.E_EXECUTE_SYNC_REQUIRES:
                                                status = "A-";
                                                break;
                                            case TCP_STATUS.E_EXECUTE:
                                                status = "A";
                                                break;
                                            case TCP_STATUS.E_COMPLETE:
                                                status = "C";
                                                break;
                                        }

                                        // Letters that differ select a replacing branch: server
                                        // "R" replaces and reports rejection; server "A" replaces
                                        // and reports approval unless the local letter is "C" or
                                        // "A-"; server "A" against local "A-" replaces and marks
                                        // the new row executing. Other differing pairs change
                                        // nothing but still post the refresh events.
                                        if (!status.equals(tcpList.getTCPStatus())) {

                                            if (tcpList.getTCPStatus().equals("R")) {
                                                // The server copy is inserted before the stored row
                                                // is deleted, so the plan is never absent locally
                                                // between the two steps.
                                                new InsertGetTCPListToDB().InsertINTODBService(context, tcpList, false);
                                                new DBHelper(context).deleteTCP(dbTCP.getId());
                                                showNotification(mcontext, tcpList.getTCPDesc() + " : " + (tcpList.getTCPCode()), rejectedMsg);
                                            } else if (tcpList.getTCPStatus().equals("A") && !(status.equals("C") || status.equals("A-"))) {
                                                new InsertGetTCPListToDB().InsertINTODBService(context, tcpList, false);
                                                new DBHelper(context).deleteTCP(dbTCP.getId());
                                                showNotification(mcontext, tcpList.getTCPDesc() + " : " + (tcpList.getTCPCode()), approvedMsg);
                                            } else if (tcpList.getTCPStatus().equals("A") && (status.equals("A-"))) {
                                                new InsertGetTCPListToDB().InsertINTODBService(context, tcpList, false);
                                                new DBHelper(context).deleteTCP(dbTCP.getId());
                                                // The lookup runs after the old row is deleted, so
                                                // the id it returns belongs to the row just
                                                // inserted, whose status is then set to E_EXECUTE.
                                                int tcpId = new DBHelper(context).getTCPbyServerCode(tcpList.getTCPCode()).getId();
                                                new DBHelper(context).SetStatusTCP(tcpId, TCP_STATUS.E_EXECUTE);
                                                showNotification(mcontext, tcpList.getTCPDesc() + " : " + (tcpList.getTCPCode()), structureDataMsg);
                                            }
                                            EventBus.getDefault().postSticky(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));
                                            EventBus.getDefault().postSticky(new GenericEvent(EventType.FROM_RI_COMMENT));
                                        } else if (tcpList.getTCPStatus().equals("M") && status.equals("M")) {
                                            //following method created for comment and Inspection Date updation
                                            matchTcpSites(tcpList, dbTCP);
                                        }
                                        else if (tcpList.getTCPStatus().equals("A")) {
                                            // Only a plan that IsUnderExecution reports as running
                                            // triggers the prompt; with equal "A" letters and no
                                            // execution, nothing is changed.
                                            if (new DBHelper(context).IsUnderExecution(dbTCP.getId())) {
                                                // Each dialog keeps its own TCP pair, as several
                                                // can be open at once.
                                                final TCPList temptcp = tcpList;
                                                final MA_TCP dbtcp = dbTCP;

                                                // The dialog cannot be cancelled, so the user must
                                                // choose: Yes replaces the plan exactly as the "A-"
                                                // branch does, and No leaves the stored plan
                                                // untouched.
                                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                builder.setMessage("TCP:" + tcpList.getTCPCode() + " already exists and under execution. Do you want to override and discard current?")
                                                        .setCancelable(false)
                                                        .setPositiveButton("Yes",
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {

                                                                        new InsertGetTCPListToDB().InsertINTODBService(context, temptcp, false);

                                                                        new DBHelper(context).deleteTCP(dbtcp.getId());

                                                                        int tcpId = new DBHelper(context).getTCPbyServerCode(temptcp.getTCPCode()).getId();
                                                                        new DBHelper(context).SetStatusTCP(tcpId, TCP_STATUS.E_EXECUTE);

                                                                        showNotification(mcontext, temptcp.getTCPDesc() + " : " + (temptcp.getTCPCode()), structureDataMsg);
                                                                        EventBus.getDefault().postSticky(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));
                                                                        EventBus.getDefault().postSticky(new GenericEvent(EventType.FROM_RI_COMMENT));
                                                                    }
                                                                })
                                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                                AlertDialog alert = builder.create();
                                                alert.show();

                                            }

                                        }

                                    }

                                    // An unmatched plan is always inserted; only the notification
                                    // text depends on whether the server letter is "P".
                                    if (!flag)
                                    {
                                        if (tcpList.getTCPStatus().equals("P")) {
                                            new InsertGetTCPListToDB().InsertINTODBService(context, tcpList, false);
                                            showNotification(mcontext, tcpList.getTCPDesc() + " : " + (tcpList.getTCPCode()), pendingMsg);
                                        } else {
                                            new InsertGetTCPListToDB().InsertINTODBService(context, tcpList, false);
                                            showNotification(mcontext, tcpList.getTCPDesc() + " : " + (tcpList.getTCPCode()), newMsg);
                                        }

                                    }


                                }
                                // Posted after the loop even when the list is empty, so
                                // subscribers refresh after every successful reply.
                                EventBus.getDefault().postSticky(new GenericEvent(EventType.FROM_RI_COMMENT));
                                EventBus.getDefault().postSticky(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));

                            } else if (serverResponse.getStatus() == APIStatus.ERROR) {
                                // Only ERROR gets a toast here; any other status value falls
                                // through without a message.
                                CommonUtilities.toastLong(context, "" +serverResponse.getLocalMessage());
                            }
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }
                    mProgressDialog.dismiss();
                    }
                    @Override
                    public void onFailResult(LocalResponseHandler serverResponse) {
                        // Dismisses the dialog first, then shows the server's response text, or a
                        // fixed message when there is no response.
                        mProgressDialog.dismiss();
                        if (serverResponse != null) {
                            CommonUtilities.toastLong(context, serverResponse.getResponse());
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }
                    }

                };
                String subUrl="";
                // Both the plan code and the date must be non-empty to add the filter; if either
                // is empty, the full list for the user is requested.
                if(!(serverTCPCode.equals("") || TCPdate.equals("")))
                {
                     subUrl = "Tour/GetTCPList/json?UserID=" + AppConstrants.USER_ID+"&AutoSynch=false&TCPCode="+serverTCPCode+"&TCPDate="+TCPdate;
                }
                else
                {
                     subUrl = "Tour/GetTCPList/json?UserID=" + AppConstrants.USER_ID+"&AutoSynch=false";
                }


                GenericNetworkManager.getInstance(mcontext).makeGenericGetRequestService(URLConstants.BASE_URL + subUrl, mCallback, mcontext, RequestType.LOGIN);
            } else {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Walks the server plan's detail lines and finds local sites of the stored plan with the same
     * cost centre. When the server has an inspection date or RI comment that the local site lacks,
     * it copies them, sets the site status, stores the site and returns, so each call updates at
     * most one site. Sites left for later are picked up on a later sync.
     */
    private void matchTcpSites(TCPList selectedTcpList, MA_TCP dbTCP) {

        for (TCPDetail tcPDetail : selectedTcpList.getTCPDetail()) {
            if (tcPDetail.getCostCentre().equals("4102000484")) {
                Log.d("RETAIL SITE", "EXAMPLE FUEL site-----------------------------");
            }
            int tcpid = dbTCP.getId();
            String sitename = "";
            // Reloads the plan's sites for every detail line; the empty name is passed as the
            // site-name argument, and the id is the same on each pass.
            List<MA_TCP_RetailSites> arrSites = new DBHelper(mcontext).getMATCPRetailSits(new Long(tcpid), sitename);
            for (MA_TCP_RetailSites arrSite : arrSites) {
                if (tcPDetail.getCostCentre().equals(arrSite.getCostCentreID())) {
                    try {
                        // Any exception raised in this comparison or the update, for example from
                        // a missing field, is caught below, logged, and the site is skipped.
                        if ((!tcPDetail.getInspectionDate().equals("") && arrSite.getInspectionDate().equals("")) ||
                                (!tcPDetail.getRIComments().equals("") && arrSite.getComment().equals(""))) {
                            Log.d("NEW INSPECTION:", "Inspection found for retail site" + tcPDetail.getCostCentreDesc());
                            CommonUtilities.toastLong(mcontext, "Retail site inspection done:" + tcPDetail.getCostCentre() + "---" + tcPDetail.getCostCentreDesc());

                            // An empty server value leaves a local one as it is.
                            if (!tcPDetail.getInspectionDate().equals(""))
                                arrSite.setInspectionDate(tcPDetail.getInspectionDate());
                            if (!tcPDetail.getRIComments().equals("") || TextUtils.isEmpty(arrSite.getComment()))
                                arrSite.setComment(tcPDetail.getRIComments());
                            // A site with an RI comment from the server gets status 550. A site
                            // with only an inspection date gets 450, unless it keeps a local
                            // comment, whose status then stays.
                            if (!tcPDetail.getRIComments().equals("")) {
                                arrSite.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED);
                            }
                            else if (arrSite.getComment().equals("")) {
                                arrSite.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED);
                            }

                            // The status is written once on its own, then again together with the
                            // date and comment in the next call.
                            new DBHelper(mcontext).updateMARetailSiteStatus(arrSite.getId(), "s_status", arrSite.getS_status());

                            new DBHelper(mcontext).updateInspectionDateandRICommentsandSstatus(arrSite.getId(), arrSite.getInspectionDate(), arrSite.getComment(), arrSite.getS_status());
                            // Posted as a normal event rather than sticky, so only subscribers
                            // registered at that moment receive this refresh.
                            EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));
                            showNotification(mcontext, selectedTcpList.getTCPDesc() + " : " + (selectedTcpList.getTCPCode()), "TCP Updated");

                            return;
                        }
                    } catch (Exception tcpex) {
                        Log.d("RETAIL-SITE:", "NO INSPECTION FOUND for " + tcPDetail.getCostCentreDesc());

                    }
                }
            }
        }

    }

    /**
     * Posts a notification that opens MainActivity when tapped and is removed once tapped.
     */
    private void showNotification(Context ctx, String title, String msg) {
        Log.d("Service.....","Before");
        Log.d("Service.....","After");

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent, each
        // time pointing at MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, new Intent(ctx, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx);

        // The later setDefaults call replaces the earlier DEFAULT_ALL, so only default sound and
        // lights apply.
        mBuilder.setAutoCancel(true).setDefaults(android.app.Notification.DEFAULT_ALL).
                setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.logo)
                .setTicker("")
                .setContentTitle(title)
                .setContentText(msg)
                .setDefaults(android.app.Notification.DEFAULT_SOUND | android.app.Notification.DEFAULT_LIGHTS)
                .setContentIntent(contentIntent)
                .setContentInfo("");

        Date d = new Date();
        // The id is the current time in whole seconds, reduced modulo Integer.MAX_VALUE so it fits
        // an int; for example, 2,147,483,650 seconds gives 3.
        int id = (int) ((d.getTime() / 1000L) % Integer.MAX_VALUE);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, mBuilder.build());
    }
}
