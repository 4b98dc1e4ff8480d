/*
 * Runs a background sync between the local TCP database and the server every time a repeating
 * alarm fires. onReceive keeps the device awake and runs checkForUpdate, which sends pending
 * offline work (new TCPs, accept/reject decisions, finalized inspections, retail-site comments,
 * images) and then pulls the server's TCP list. The pulled list is compared status by status with
 * local rows, which are replaced, updated or added, and a notification is shown for each change.
 * The methods share the context and preference fields of the receiver, and they set the static
 * user ID and user type in AppConstrants that the list request reads.
 */
package com.t4s.apl.background;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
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
import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.Models.MA_GI_Main;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.R;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.managers.GenericNetworkManager;
import com.t4s.apl.utils.APIAcceptReject;
import com.t4s.apl.utils.APIRetailSiteComment;
import com.t4s.apl.utils.AddTCPAPI;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.ConnectionUtils;
import com.t4s.apl.utils.GenericCallback;
import com.t4s.apl.utils.InsertGetTCPListToDB;
import com.t4s.apl.utils.TCPListPost;
import com.t4s.apl.utils.UpladTaskEquipment_Standard;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives both the alarm set by setAlarm and any direct call to onReceive. Its fields are set
 * again on each delivery, so nothing here is kept from one sync to the next.
 */
public class Alarm extends BroadcastReceiver {

    /**
     * Set in onReceive before checkForUpdate runs; uploadImagesEquipmentAndStandard and
     * matchTcpSites take no context argument and read this one, so they must not be called before
     * onReceive.
     */
    Context context;
    /**
     * Each API step reassigns this to the "user_info" preferences before reading the login flag
     * and user fields.
     */
    SharedPreferences sharedpreferences;
    /**
     * These strings become the content text of the notifications that apiGETTCPList shows for each
     * kind of status change.
     */
    String tileMsg = "TCP Code : ";
    String completedMsg = "Tour Circuit Plan Mark Completed";
    String approvedMsg = "Tour Circuit Plan Accepted";
    String rejectedMsg = "Tour Circuit Plan Rejected";
    String pendingMsg = "Waiting for your Action";
    String newMsg = "New TCP Available";
    private ProgressDialog mProgressDialog;
    String MyPREFERENCES = "user_info";
    String user_type="";

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running, and goAsync keeps the broadcast (and so the
        // process) alive, while the answers to checkForUpdate's requests arrive after it returns.
        // Each request times out after 30 s, so both are released 35 s later.
        final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"");
        wl.acquire();
        final PendingResult result = goAsync();
        // Store the context before checkForUpdate, because some of the methods it calls read the
        // field rather than a parameter.
        this.context = context;
        checkForUpdate(context);
        // The delayed release runs on the main looper of the application, so it fires even after
        // onReceive has returned.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                wl.release();
                // There is no pending result when onReceive is called directly, not by a broadcast.
                if (result != null) result.finish();
            }
        }, 35000);
    }


    /**
     * Schedules this receiver to fire at once and then every 120000 ms (two minutes), waking the
     * device if it is asleep because the alarm type is RTC_WAKEUP.
     */
    public void setAlarm(Context context) {
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, Alarm.class);
        // Request code 0 and no flags; cancelAlarm builds the same intent and request code, so its
        // PendingIntent matches this one and cancels the same alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);

        // The first trigger time is now, so the first sync runs as soon as the alarm is set.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                 120000, pi);

    }


    // Cancels the repeating alarm that triggers the background sync
    public void cancelAlarm(Context context) {
        // The intent has to match the one from setAlarm for AlarmManager.cancel to find the alarm;
        // if none is set, cancel does nothing.
        Intent intent = new Intent(context, Alarm.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }


    /**
     * Pending local work is sent first and the server list is pulled after it, in one pass. Each
     * step catches its own exceptions, so a failure in one does not stop the steps after it.
     */
    private void checkForUpdate(Context context)  {


        // The five API steps each check the login flag and connectivity on their own, so a sync
        // while logged out or offline sends nothing.
        apiAddTCP(context);

        apiAcceptReject(context);

        apiSaveInspection(context);

        apiGETTCPList(context);

        apiSendRIComment(context);

        // Unlike the API steps, this one checks connectivity but not the login flag.
        uploadImagesEquipmentAndStandard();

    }


    /**
     * Loads the equipment, standard and signature rows that still have images to upload and hands
     * each one to the same uploader with a null second argument.
     */
    private void uploadImagesEquipmentAndStandard() {

        try {
            // When there is no connection, no rows are loaded and the method returns without
            // uploading.
            if (ConnectionUtils.isInternetConnectionAvailable(context, false)) {
                List<MA_GI_Equipment> equipmentList = new DBHelper(context).getMA_GI_EquipmentListForUploadImages();
                UpladTaskEquipment_Standard upladTaskEquipment_standard = new UpladTaskEquipment_Standard();
                if (equipmentList != null && equipmentList.size() > 0) {
                    for (int i = 0; i < equipmentList.size(); i++) {
                        upladTaskEquipment_standard.uploadEquipment(equipmentList.get(i),null,context);
                    }
                }
                List<MA_GI_Standard> standardList = new DBHelper(context).getMA_GI_StandardListForUploadImages();
                if (standardList != null && standardList.size() > 0) {
                    for (int i = 0; i < standardList.size(); i++) {
                        upladTaskEquipment_standard.uploadStandard(standardList.get(i),null,context);
                    }
                }
                // Signatures are stored on the main inspection rows, so this list holds MA_GI_Main
                // records rather than equipment or standards.
                List<MA_GI_Main> signatureList = new DBHelper(context).getSignatureListForUploadImages();
                if (signatureList != null && signatureList.size() > 0) {
                    for (int i = 0; i < signatureList.size(); i++) {
                        upladTaskEquipment_standard.uploadSignature(signatureList.get(i),null,context);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts a notification whose title is the message and whose text is the status; tapping it
     * opens MainActivity and removes it.
     */
    private void showNotification(Context c, String message, String status) {

        Log.d("Service.....", "Before");

        Intent intent = new Intent(c, MainActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification from this class shares
        // one PendingIntent, whose extras are refreshed on each call.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(c, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Log.d("Service.....", "After");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(c);

        // setDefaults is called twice, and the second call replaces the first, so the notification
        // uses the default sound and lights only.
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.logo)
                .setTicker("")
                .setContentTitle(message)
                .setContentText(status)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(pendingIntent)
                .setContentInfo("");


        // The ID is the current time in whole seconds modulo Integer.MAX_VALUE; at 5,000,500 ms it
        // is 5000. Two notifications posted within the same second get the same ID, so the later
        // one replaces the earlier one.
        int id = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        NotificationManager notificationManager = (NotificationManager) c
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, builder.build());


    }


    /**
     * Fetches the server's TCP list for the logged-in user and, in the asynchronous callback,
     * reconciles each entry with the local database, shows notifications and posts refresh events.
     */
    private void apiGETTCPList(Context context) {

        try {

            // All reads below use the "user_info" preferences written at login.
            sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            if (sharedpreferences.getBoolean("is_login", false)) {

                // These static values are shared with the rest of the app; the URL built below and
                // the site-owner check in the callback both read them.
                AppConstrants.USER_ID = sharedpreferences.getString("user_name", "");
                AppConstrants.USER_TYPE = sharedpreferences.getString("user_type", "");

                // Offline, no request is made and local data stays as it is until a later alarm.
                if (ConnectionUtils.isInternetConnectionAvailable(context, false)) {

                    GenericCallback callback = new GenericCallback() {

                        @Override
                        public void onSuccessResult(LocalResponseHandler responseHandler) {
                            if (responseHandler != null) {
                                if (responseHandler.getStatus() == APIStatus.SUCCESS) {
                                    Gson gson = new Gson();
                                    try {
                                        // The body is URL-decoded as UTF-8 before Gson parses it,
                                        // so a percent-encoded JSON body becomes plain JSON first.
                                        ApiGetTCPList tcpList = gson.fromJson(URLDecoder.decode(responseHandler.getResponse(), "UTF-8"), ApiGetTCPList.class);
                                        // An empty body parses to null, and a reply without the
                                        // list field has none: then there is nothing to compare.
                                        if (tcpList == null || tcpList.getTCPList() == null) return;
                                        List<TCPList> mainList = tcpList.getTCPList();
                                        // Entries are handled one by one, and each may insert,
                                        // delete or update rows and post its own notification and
                                        // refresh event.
                                        for (int i = 0; i < mainList.size(); i++) {

                                            TCPList m = mainList.get(i);

                                            // The lookup uses the server's TCP code, so only local
                                            // rows that already hold a server code can match.
                                            MA_TCP tcp = new DBHelper(context).getTCPbyServerCode(m.getTCPCode());
                                            boolean found = false;
                                            if (tcp != null) {
                                                if (tcp.getServer_tcp_code() != null) {
                                                    // Map the local status to the server's status letter
                                                    String s = "";
                                                    switch (tcp.getS_status()) {
                                                        case TCP_STATUS.R_REJECTED: {
                                                            s = "R";
                                                            break;
                                                        }
                                                        case TCP_STATUS.P_REJECTED_OFFLINE: {
                                                            s = "R";
                                                            break;
                                                        }
                                                        case TCP_STATUS.P_WAITING:
                                                            s = "W";

                                                            break;
                                                        case TCP_STATUS.P_APPROVAL_REQUIRES:
                                                            s = "P";

                                                            break;
                                                        case TCP_STATUS.E_EXECUTE_SYNC_REQUIRES:
                                                            s = "A";
                                                            break;
                                                        case TCP_STATUS.E_EXECUTE:
                                                            s = "A";
                                                            break;
                                                        case TCP_STATUS.E_COMPLETE:
                                                            s = "C";

                                                            break;
                                                        case TCP_STATUS.E_EXECUTE_RI:
                                                            s = "M";
                                                            break;
                                                    }
                                                    // A local status outside the cases above leaves s
                                                    // empty, which never equals a server letter, so such
                                                    // a TCP is treated as changed. A refresh event is
                                                    // posted on every mismatch, even when none of the
                                                    // three branches applies.
                                                    if (!s.equals(m.getTCPStatus())) {
                                                        if (m.getTCPStatus().equals("R")) {


                                                            // The server copy is inserted first and the old row
                                                            // is deleted by the ID read from the local TCP, so
                                                            // the new row is kept. For example, a local row in
                                                            // P_WAITING ("W") that the server reports as "R" is
                                                            // replaced by the server's version.
                                                            new InsertGetTCPListToDB().InsertINTODBService(context,m,false);
                                                            DBHelper dbHelper = new DBHelper(context);

                                                            // The local ID is read from the row that was found
                                                            // before the insert, so the delete cannot reach the
                                                            // newly inserted record.
                                                            int id = tcp.getId();
                                                            dbHelper.deleteTCP(id);


                                                            String msg = m.getTCPDesc() + " : " + m.getTCPCode();
                                                            showNotification(context, msg, rejectedMsg);

                                                        } else if (m.getTCPStatus().equals("A") && (!s.equals("C"))) {


                                                            new InsertGetTCPListToDB().InsertINTODBService(context,m,false);
                                                            DBHelper dbHelper = new DBHelper(context);

                                                            int id = tcp.getId();
                                                            dbHelper.deleteTCP(id);

                                                            String msg = m.getTCPDesc() + " : " + m.getTCPCode();
                                                            showNotification(context, msg, approvedMsg);
                                                        } else if (m.getTCPStatus().equals("C") && (!s.equals("C"))) {
                                                            // A server "C" is applied in place: the local row
                                                            // keeps its ID and only its status code and status
                                                            // text change.
                                                            tcp.setS_status(TCP_STATUS.E_COMPLETE);
                                                            tcp.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.E_COMPLETE));
                                                            DBHelper dbHelper = new DBHelper(context);
                                                            dbHelper.updateMA_TCP(tcp);


                                                            String msg = m.getTCPDesc() + " : " + m.getTCPCode();
                                                            showNotification(context, msg, completedMsg);
                                                        }
                                                        // Screens listening on the default EventBus reload
                                                        // their TCP list after any of the changes above.
                                                        EventBus.getDefault()
                                                                .post(new GenericEvent(
                                                                        EventType.REFRESH_MY_TCP_LIST));
                                                    } else if (m.getTCPStatus().equals("M") && s.equals("M")) {
                                                        //Manager Updates After Inspection
                                                        matchTcpSites(m, tcp);
                                                    }
                                                    // Set only when a local row exists and has a server
                                                    // code; otherwise the entry goes to the new-TCP
                                                    // branch below, even if a local row without a server
                                                    // code was found.
                                                    found = true;
                                                }
                                            }

                                            // The server entry is inserted in both branches; only
                                            // the notification differs, with "P" treated as a TCP
                                            // awaiting the user's action.
                                            if (found == false) {

                                                //TCP not yet stored locally
                                                if (m.getTCPStatus().equals("P")) {


                                                    new InsertGetTCPListToDB().InsertINTODBService(context,m,false);

                                                    String msg = m.getTCPDesc() + " : " + m.getTCPCode();
                                                    showNotification(context, msg, pendingMsg);
                                                } else {

                                                    new InsertGetTCPListToDB().InsertINTODBService(context,m,false);

                                                    // Site owners get a fixed "Inspection"/"Done"
                                                    // notification for new non-"P" entries, while other
                                                    // users get the TCP description and code.
                                                    if (AppConstrants.USER_TYPE.equals(AppConstrants.SITE_OWNER)) {
                                                        showNotification(context, "Inspection", "Done");
                                                    } else {
                                                        String msg = m.getTCPDesc() + " : " + m.getTCPCode();
                                                        showNotification(context, msg, newMsg);
                                                    }
                                                }

                                                EventBus.getDefault()
                                                        .post(new GenericEvent(
                                                        EventType.REFRESH_MY_TCP_LIST));

                                            }
                                        }

                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        return;
                                    }


                                } else if (responseHandler.getStatus() == APIStatus.ERROR) {

                                }
                            }

                        }

                        @Override
                        public void onFailResult(LocalResponseHandler message) {

                        }


                    };

                    // Site owners query the customer list filtered by their cost centre; other
                    // users query the general list. Both URLs end with the user ID and
                    // AutoSynch=true.
                    String url = "";
                    if (AppConstrants.USER_TYPE.equals(AppConstrants.SITE_OWNER)) {
                        // The trailing "&" lets the shared suffix below be appended directly,
                        // giving "...json?&CostCentre=<site>&UserID=<id>&AutoSynch=true".
                        url = URLConstants.BASE_URL + "Tour/GetCustomerTCPList/json?&CostCentre=" + AppConstrants.SITE_OWNER_SITE_ID + "&";
                    } else {
                        url = URLConstants.BASE_URL + "Tour/GetTCPList/json?";
                    }
                    // For other users this gives
                    // "...Tour/GetTCPList/json?UserID=<id>&AutoSynch=true".
                    url = url + "UserID=" + AppConstrants.USER_ID + "&AutoSynch=true";

                    GenericNetworkManager.getInstance(context).makeGenericGetRequestService(url,
                            callback, context, RequestType.LOGIN);
                }
            }
        } catch (Exception e) {
            Log.d("Exception....", "Service API");
        }

    }


    /**
     * Used when both the server and the local copy of a TCP are in status "M". It copies new
     * inspection dates and comments from server detail rows onto the matching local retail sites
     * by cost centre, and it stops after the first site it updates.
     */
    private void matchTcpSites(TCPList m, MA_TCP tcp) {

        DBHelper dbHelper = new DBHelper(context);

        List<TCPDetail> tcpDetails=m.getTCPDetail();
        for(TCPDetail tcpDetail:tcpDetails) {
            if(tcpDetail.getCostCentre().equals("4102000484")){
                Log.d("RETAIL SITE","EXAMPLE site-----------------------------");
            }

            // The local sites of the TCP are loaded again for each detail row, so a change saved
            // for one row is seen by the next.
            List<MA_TCP_RetailSites> sites = dbHelper.getMATCPRetailSits(new Long(tcp.getId()), "");
            for (MA_TCP_RetailSites site : sites) {


                // Sites are matched to detail rows by cost-centre ID; rows with no matching local
                // site are skipped.
                if (tcpDetail.getCostCentre().equals(site.getCostCentreID())) {

                    try{

                    // && binds tighter than ||, so this reads (server date set and local date
                    // empty) or (server comment set and local comment empty). A site that already
                    // has both values is never updated here.
                    if((!tcpDetail.getInspectionDate().equals("")) && site.getInspectionDate().equals("") || (!tcpDetail.getRIComments().equals("")) && site.getComment().equals(""))
                    {
                        Log.d("NEW INSPECTION:", "Inspection found for retail site" + tcpDetail.getCostCentreDesc());
                        CommonUtilities.toastLong(context, "Retail site inspection done:" + tcpDetail.getCostCentre()+"---"+tcpDetail.getCostCentreDesc());
                        // An empty server value leaves a local one as it is.
                        if (!tcpDetail.getInspectionDate().equals(""))
                            site.setInspectionDate(tcpDetail.getInspectionDate());
                        if (!tcpDetail.getRIComments().equals("") || TextUtils.isEmpty(site.getComment()))
                            site.setComment(tcpDetail.getRIComments());

                        //Comment Added
                        if(!tcpDetail.getRIComments().equals("")) {
                            // 550 marks a site whose update carried a comment; 450 is used when
                            // only the inspection date arrived and no local comment is kept,
                            // whose status otherwise stays.
                            site.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED);
                        }
                        else if (site.getComment().equals(""))
                        {
                            site.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED);
                        }

                        // The status is written on its own, and then again together with the date
                        // and comment in the next call, so all three fields hold the values set
                        // above.
                        dbHelper.updateMARetailSiteStatus(site.getId(), "s_status", site.getS_status());
                        dbHelper.updateInspectionDateandRICommentsandSstatus(site.getId(),site.getInspectionDate(),site.getComment(),site.getS_status() );

                        EventBus.getDefault()
                                .post(new GenericEvent(
                                        EventType.REFRESH_MY_TCP_LIST));
                        String msg = m.getTCPDesc() + " : " + m.getTCPCode();
                        showNotification(context, msg, "TCP Updated");
                        // Returning here ends the whole method, so later sites of this TCP are
                        // compared on a later sync, while their server values still meet the
                        // condition above.
                        return; //Manager Updated TCP
                    }

                }
                catch(Exception e){
                    // Any exception in the comparison, such as a missing date or comment on either
                    // side, is logged as "no inspection" and the loop goes on to the next site.
                    Log.d("RETAIL-SITE:", "NO INSPECTION FOUND for " + tcpDetail.getCostCentreDesc());
                }

                }
            }
        }

    }

    public void setUserAlaram() {

    }

    /**
     * Sends each local TCP in P_FORWARDING status, together with its retail sites, through
     * AddTCPAPI.
     */
    private void apiAddTCP(Context context) {
        try {

            sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            if (sharedpreferences.getBoolean("is_login", false)) {
                AppConstrants.USER_ID = sharedpreferences.getString("user_name", "");

                if (ConnectionUtils.isInternetConnectionAvailable(context, false)) {
                    List<MA_TCP> tcps;
                    DBHelper dbHelper = new DBHelper(context);
                    // An empty result means there is nothing waiting to be sent; the loop then
                    // does not run.
                    tcps = dbHelper.getTCPSbyStatus(TCP_STATUS.P_FORWARDING);
                    for (int i = 0; i < tcps.size(); i++) {
                        List<MA_TCP_RetailSites> sites = dbHelper.getMATCPRetailSits(new Long(tcps.get(i).getId()), "");
                        new AddTCPAPI().sendTCPAPI(context, tcps.get(i),sites,true);
                    }
                }
            }

        } catch (Exception e) {
            Log.d("Exception....", "Service - Add Record(TCP) not send API" + e.getMessage());

        }
    }

    /**
     * Sends the accept or reject decisions that were recorded offline, approvals first and then
     * rejections, using the same call for both.
     */
    private void apiAcceptReject(Context context) {
        try {

            sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            if (sharedpreferences.getBoolean("is_login", false)) {
                AppConstrants.USER_ID = sharedpreferences.getString("user_name", "");

                if (ConnectionUtils.isInternetConnectionAvailable(context, false)) {
                    List<MA_TCP> tcps;
                    DBHelper dbHelper = new DBHelper(context);

                    // Each TCP is sent on its own, so the outcome of one does not affect the
                    // others in this pass.
                    tcps = dbHelper.getTCPSbyStatus(TCP_STATUS.P_APPROVED_OFFLINE);
                    for (int i = 0; i < tcps.size(); i++) {
                        new APIAcceptReject().sendAcceptRejectAPI(context, tcps.get(i),true);
                    }

                    tcps = dbHelper.getTCPSbyStatus(TCP_STATUS.P_REJECTED_OFFLINE);
                    for (int i = 0; i < tcps.size(); i++) {
                        new APIAcceptReject().sendAcceptRejectAPI(context, tcps.get(i),true);
                    }
                }
            }

        } catch (Exception e) {
            Log.d("Exception....", "Service -TCP Accept/Reject Not Sent" + e.getMessage());

        }
    }


    /**
     * Posts each retail-site inspection in FINALIZED status through TCPListPost.
     */
    private void apiSaveInspection(Context context) {
        try {

            sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            if (sharedpreferences.getBoolean("is_login", false)) {
                AppConstrants.USER_ID = sharedpreferences.getString("user_name", "");

                if (ConnectionUtils.isInternetConnectionAvailable(context, false)) {
                    DBHelper dbHelper = new DBHelper(context);

                    // Only sites in FINALIZED status are read; sites in other statuses wait until
                    // their status changes.
                    List<MA_TCP_RetailSites> mainList = dbHelper.getMA_TCPRetailSitsByStatusOffline(TCP_STATUS_RETAIL_SITE.FINALIZED);
                    for (int i = 0; i < mainList.size(); i++) {
                        String s = mainList.get(i).getId() + "";
                        // Site IDs are compared as strings against the shared static
                        // TCPListPost.stcprtsid, and any ID listed there is skipped, so a site is
                        // not posted again while it is still listed.
                        if (!TCPListPost.stcprtsid.contains(s)) {
                            new TCPListPost().CreateTCPListPost(context, mainList.get(i).getId(),true);
                        }
                    }

                }
            }

        } catch (Exception e) {
            Log.d("Exception....", "Service -Retail Site Inspection not Saved" + e.getMessage());

        }
    }


    /**
     * Sends the comment of each retail site in FINALIZED_REVIEWED status, together with the TCP
     * that owns it.
     */
    private void apiSendRIComment(Context context) {
        try {

            sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            if (sharedpreferences.getBoolean("is_login", false)) {
                AppConstrants.USER_ID = sharedpreferences.getString("user_name", "");

                if (ConnectionUtils.isInternetConnectionAvailable(context, false)) {
                    DBHelper dbHelper = new DBHelper(context);
                    List<MA_TCP_RetailSites> sites;

                    // Only FINALIZED_REVIEWED sites are read; sites whose server update carried a
                    // comment were set to FINALIZED_REVIEWED_SYNCED in matchTcpSites, so they are
                    // not in this list.
                    sites = dbHelper.getMA_TCPRetailSitsByStatusOffline(TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED);
                    for (int i = 0; i < sites.size(); i++) {
                        // The parent TCP ID is turned into a string and parsed back as a long for
                        // the lookup; a value that does not parse throws, and the exception is
                        // logged by the catch below and ends this step.
                        MA_TCP mtcp = dbHelper.getTCP(Long.parseLong(sites.get(i).getMA_TCP_ID() + ""));

                        new APIRetailSiteComment().sendRetailSiteCommentAPI(context, sites.get(i), mtcp,true);
                    }
                }
            }

        } catch (Exception e) {
            Log.d("Exception....", "Service -RI Comments Not Sent" + e.getMessage());

        }
    }

}
