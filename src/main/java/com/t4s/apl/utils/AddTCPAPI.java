/*
 * Uploads a locally created TCP and its retail sites as JSON, then, after the server accepts it,
 * fetches the user's TCP list to reconcile local records. sendTCPAPI(Context, ...) stores the
 * context, service flag and static stcpid; sendTCP maps MA_TCP and each MA_TCP_RetailSites into
 * AddTCP and AddTCPDetail and serialises them with Gson; the private sendTCPAPI posts the JSON. On
 * success the local draft is deleted and apiGETTCPList compares each server entry's status letter
 * with the local one, replacing, updating or inserting rows and showing a notification. stcpid
 * holds the uploading TCP's id from the start until the callback or the offline branch resets it
 * to -1.
 */
package com.t4s.apl.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.API.AddTCP;
import com.t4s.apl.Models.API.AddTCPDetail;
import com.t4s.apl.Models.API.ApiGetTCPList;
import com.t4s.apl.Models.API.TCPList;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddTCPAPI {

    Context context;
    boolean isService;
    int tcpid;
    /**
     * Name of the preferences file that apiGETTCPList reads for the login flag and stored user
     * name.
     */
    String MyPREFERENCES = "user_info";
    SharedPreferences sharedpreferences;
    String tileMsg = "TCP Code : ";
    /**
     * Notification texts, chosen in apiGETTCPList by the server's status letter.
     */
    String completedMsg = "Tour Circuit Plan Mark Completed";
    String approvedMsg = "Tour Circuit Plan Accepted";
    String rejectedMsg = "Tour Circuit Plan Rejected";
    String pendingMsg = "Waiting for your Action";
    String newMsg = "New TCP Available";
    /**
     * Static, so it is shared by every instance: set at the start of an upload and reset to -1
     * when it ends in either callback or when the device is offline.
     */
    public static int stcpid = -1;

    public void sendTCPAPI(Context context, MA_TCP ma_tcp, List<MA_TCP_RetailSites> lstSites, boolean isService) {
        this.context = context;
        this.isService = isService;
        stcpid = ma_tcp.getId();
        sendTCP(ma_tcp, lstSites);
    }

    /**
     * Uses the context field, so it depends on sendTCPAPI(Context, ...) having run first. Each
     * site field is converted with toString, so a null field throws before any request is made.
     */
    public void sendTCP(MA_TCP ma_tcp, List<MA_TCP_RetailSites> lstSites) {
        tcpid = ma_tcp.getId();
        AddTCP addTCP = new AddTCP();
        addTCP.setAreaIncharge(ma_tcp.getAreaInchargeID());
        addTCP.setDocType(ma_tcp.getDocID());
        addTCP.setPrevTCPCode(ma_tcp.getLastTcpCode());
        addTCP.setPrevTCPDate(ma_tcp.getLastTcpDate());
        addTCP.setDocDate(ma_tcp.getTcpDate());
        addTCP.setTCPCode(ma_tcp.getLastTcpCode());
        addTCP.setTourDesc(ma_tcp.getTcpDesc());
        addTCP.setStatus(ma_tcp.getStatus());
        addTCP.setComments("" + ma_tcp.getApprovedComments());
        List<AddTCPDetail> lst = new ArrayList<>();
        for (MA_TCP_RetailSites model : lstSites) {
            AddTCPDetail t = new AddTCPDetail();
            t.setVisitPurpose(model.getVisitPurpose().toString());
            t.setLocation(model.getLocation().toString());
            t.setCostCentre(model.getCostCentreID().toString());
            t.setVisitDate(model.getVisitDate().toString());
            t.setTravelTime(model.getTravelTime().toString());
            t.setInspectionTime(model.getInspTime().toString());
            t.setLastInspDate(model.getLastinspDate().toString());
            // Normalised to a flag: "1" stays "1", and any other value, for example "0" or "true",
            // is sent as "0".
            t.setTourPlanninng(model.getTourPlanning().toString().equals("1") ? "1" : "0");
            t.setPrevTCPCode(model.getLastInspCode().toString());
            t.setDistrict(model.getDistrict().toString());
            t.setTourOrder(model.getTourOrderNo().toString());
            t.setPrevTCPDate(model.getLastinspDate().toString());
            t.setKms(model.getKMs().toString());
            // Every detail row is sent with status "0", whatever the site's local status is.
            t.setStatus("0");
            lst.add(t);
        }
        addTCP.setAddTCPDetail(lst);


        // Gson serialises the header together with its detail list; the JSON is logged and then
        // posted as the raw request body.
        String json = new Gson().toJson(addTCP);
        Log.d("Create TCP:", "" + json);

        sendTCPAPI(context, json);
    }

    private void sendTCPAPI(final Context context, String json) {
        if (ConnectionUtils.isInternetConnectionAvailable(context, false)) {
            GenericCallback genericCallback = new GenericCallback() {
                @Override
                public void onSuccessResult(LocalResponseHandler model) {

                    if (model != null) {

                        if (model.getStatus() == APIStatus.SUCCESS) {
                            RootObjectLogin BeanObject = new Gson().fromJson(model.getResponse(), RootObjectLogin.class);


                            // The local draft is deleted by tcpid; because it is gone, the
                            // server's copy is not found in apiGETTCPList and is inserted again as
                            // a new row.
                            if (BeanObject.getStatus()) {
                                CommonUtilities.toastLong(context, "TCP SENT TO SERVER");
                                new DBHelper(context).deleteTCP(tcpid);
                                EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));  //Refresh MY TCP

                                // The list refresh runs only after an upload the server confirmed.
                                apiGETTCPList(context);
                            } else {
                                String str = BeanObject.getMsg() + " TCP NOT SENT";
                                CommonUtilities.toastLong(context, str);
                            }
                        } else if (model.getStatus() == APIStatus.ERROR) {

                            CommonUtilities.toastLong(context, "" + model.getLocalMessage());
                        }
                    } else {
                        CommonUtilities.toastLong(context, "Server is down");
                    }
                    // Reset after every outcome of the success callback, including server refusal
                    // and error.
                    stcpid = -1;

                }

                @Override
                public void onFailResult(LocalResponseHandler localResponseHandler) {
                    if (localResponseHandler != null) {
                        CommonUtilities.toastLong(context, localResponseHandler.getResponse());
                    } else {
                        CommonUtilities.toastLong(context, "Server is down");
                    }
                    stcpid = -1;
                }
            };

            String postUrl = "";
            // UserID and Mode=true go in the query string; the TCP itself travels as the raw JSON
            // body with RequestType.ADDRECORD.
            postUrl = URLConstants.BASE_URL + "Tour/AddRecord/json?" + "UserID=" + AppConstrants.USER_ID+"&Mode=true";

            GenericNetworkManager.getInstance(context).makeGenericPostRawRequest(postUrl, "", json, genericCallback, context, RequestType.ADDRECORD);


        } else {
            // Reset here too, so an offline attempt does not leave the id set.
            stcpid = -1;
            if (!isService) {
                try {
                    CommonUtilities.toastLong(context, "INTERNET NOT AVAILABLE \nAutomatic Sync will be performed later");
                } catch (Exception ex1) {

                    Log.d("AddTCPAPI", "Exception:" + ex1.getMessage().toString());

                }
            }
        }
    }

    /**
     * Builds a notification that opens MainActivity when tapped. The second setDefaults call
     * replaces DEFAULT_ALL, leaving only sound and lights.
     */
    private void showNotification(Context context, String tcpDesc, String msg) {
        Log.d("Service.....", "Before");
        //Defin Pending Activity Intent For Click on Notification...
        Log.d("Service.....", "After");
        Intent intent0 = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent0, PendingIntent.FLAG_UPDATE_CURRENT);
        //Create Builder ....
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.logo)
                .setTicker("")
                .setContentTitle(tcpDesc)
                .setContentText(msg)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(pendingIntent)
                .setContentInfo("");

        // Seconds since the epoch modulo Integer.MAX_VALUE serve as the id, so notifications from
        // different seconds stack. Two posted in the same second, as the loop in apiGETTCPList can
        // do, share an id, and the later one replaces the earlier.
        int id = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, builder.build());

    }


    /**
     * Runs only when preferences mark the user as logged in, and it first reloads USER_ID from the
     * stored user name so the query uses it.
     */
    private void apiGETTCPList(Context context) {

        try {


            sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            if (sharedpreferences.getBoolean("is_login", false)) {
                AppConstrants.USER_ID = sharedpreferences.getString("user_name", "");
                if (ConnectionUtils.isInternetConnectionAvailable(context, false)) {

                    GenericCallback genericCallback = new GenericCallback() {
                        @Override
                        public void onSuccessResult(LocalResponseHandler model) {

                            if (model != null) {

                                if (model.getStatus() == APIStatus.SUCCESS) {
                                    ApiGetTCPList BeanObject = null;
                                    Gson gson = new Gson();
                                    try {
                                        // The response body is URL-decoded before parsing; if
                                        // decoding throws, BeanObject stays null.
                                        BeanObject = gson.fromJson(URLDecoder.decode(model.getResponse(), "UTF-8"), ApiGetTCPList.class);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }

                                    List<TCPList> lst = BeanObject.getTCPList();
                                    for (int i = 0; i < lst.size(); i++) {
                                        TCPList model_tcp = lst.get(i);
                                        boolean isFound = false;
                                        // A server entry counts as found only if a local row has
                                        // the same server code and that code is not null.
                                        MA_TCP ma_tcp = new DBHelper(context).getTCPbyServerCode(model_tcp.getTCPCode());
                                        if (ma_tcp != null && ma_tcp.getServer_tcp_code() != null) {
                                            // Local status code mapped to the server's status letter
                                            String status = "";
                                            // Both E_EXECUTE and E_EXECUTE_SYNC_REQUIRES map to
                                            // "A", and both P_REJECTED_OFFLINE and R_REJECTED map
                                            // to "R". A status not listed leaves "", which never
                                            // equals a server letter, so the comparison below
                                            // always treats it as changed.
                                            switch (ma_tcp.getS_status()) {
                                                case TCP_STATUS.P_APPROVAL_REQUIRES:
                                                    status = "P";
                                                    break;
                                                case TCP_STATUS.E_EXECUTE_RI:
                                                    status = "M";
                                                    break;
                                                case TCP_STATUS.P_WAITING:
                                                    status = "W";
                                                    break;
                                                case TCP_STATUS.E_EXECUTE_SYNC_REQUIRES:
                                                    status = "A";
                                                    break;
                                                case TCP_STATUS.P_REJECTED_OFFLINE:
                                                    status = "R";
                                                    break;
                                                case TCP_STATUS.E_EXECUTE:
                                                    status = "A";
                                                    break;
                                                case TCP_STATUS.E_COMPLETE:
                                                    status = "C";
                                                    break;
                                                case TCP_STATUS.R_REJECTED:
                                                    status = "R";
                                                    break;

                                            }

                                            // Only entries whose server letter differs from the
                                            // local one are changed; for example a local E_EXECUTE
                                            // ("A") with server "C" takes the completion branch.
                                            if (!status.equals(model_tcp.getTCPStatus())) {

                                                // For "R" or "A", the server copy is inserted and
                                                // the old row is deleted using the local id read
                                                // before the insert.
                                                if (model_tcp.getTCPStatus().equals("R")) {
                                                    new InsertGetTCPListToDB().InsertINTODBService(context, model_tcp, false);
                                                    new DBHelper(context).deleteTCP(ma_tcp.getId());
                                                    showNotification(context, model_tcp.getTCPDesc() + " : " + model_tcp.getTCPCode(), rejectedMsg);
                                                } else if (model_tcp.getTCPStatus().equals("A") && !status.equals("C")) {
                                                    new InsertGetTCPListToDB().InsertINTODBService(context, model_tcp, false);
                                                    new DBHelper(context).deleteTCP(ma_tcp.getId());
                                                    showNotification(context, model_tcp.getTCPDesc() + " : " + model_tcp.getTCPCode(), approvedMsg);
                                                } else if (model_tcp.getTCPStatus().equals("C") && !status.equals("C")) {
                                                    ma_tcp.setS_status(TCP_STATUS.E_COMPLETE);
                                                    ma_tcp.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.E_COMPLETE));
                                                    new DBHelper(context).updateMA_TCP(ma_tcp);
                                                    showNotification(context, model_tcp.getTCPDesc() + " : " + model_tcp.getTCPCode(), completedMsg);

                                                }
                                                // Posted whenever the letters differ, even if no
                                                // branch applied, for example server "P" against
                                                // local "M".
                                                EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));
                                            }
                                            isFound = true;
                                        }
                                        // A server entry with no local match is always inserted;
                                        // "P" is announced as waiting for action, and any other
                                        // letter as a new TCP.
                                        if (!isFound) {
                                            if (model_tcp.getTCPStatus().equals("P")) {
                                                new InsertGetTCPListToDB().InsertINTODBService(context, model_tcp, false);
                                                showNotification(context, model_tcp.getTCPDesc() + " : " + model_tcp.getTCPCode(), pendingMsg);
                                            } else {
                                                new InsertGetTCPListToDB().InsertINTODBService(context, model_tcp, false);
                                                showNotification(context, model_tcp.getTCPDesc() + " : " + model_tcp.getTCPCode(), newMsg);
                                            }
                                            EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));
                                        }
                                    }
                                }
                            }

                        }

                        // Failures of the list fetch are ignored, and nothing is shown to the
                        // user.
                        @Override
                        public void onFailResult(LocalResponseHandler localResponseHandler) {


                        }
                    };

                    String postUrl = "";

                    // AutoSynch=true is added to the query, and the request is a GET made with
                    // RequestType.LOGIN.
                    postUrl = URLConstants.BASE_URL + "Tour/GetTCPList/json?" + "UserID=" + AppConstrants.USER_ID + "&AutoSynch=true";

                    GenericNetworkManager.getInstance(context).makeGenericGetRequestService(postUrl, genericCallback, context, RequestType.LOGIN);


                }
            }
        } catch (Exception Ex) {
            // Exceptions during setup, such as reading preferences, are only logged.
            Log.d("Exception....", "Service API");
        }

    }
}
