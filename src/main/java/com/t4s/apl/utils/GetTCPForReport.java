/*
 * Fetches TCP data from the server for a report and hands the result to other code through public
 * fields and a REPORT_READY event. A caller first calls setVariables for one TCP by code and date,
 * or setParamVariables for a date range; both store the context. The caller then calls
 * apiGETTCPList, which shows a wait dialog, checks the connection, builds the GetTCPList or
 * GetCustomerTCPList URL and sends a GET through GenericNetworkManager. The success callback
 * URL-decodes and parses the body, keeps the TCPs that have details, fills listTCPList and
 * TCPListItem, and posts the event so subscribers can read those fields from this instance.
 */
package com.t4s.apl.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.Models.API.ApiGetTCPList;
import com.t4s.apl.Models.API.TCPList;
import com.t4s.apl.Models.LocalResponseHandler;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.managers.GenericNetworkManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * This utility class is used for API call
 * The calling classes supply the TCP code and date, or a date range, and the cost centre for the report request
 */
public class GetTCPForReport {

    /**
     * Set by either setter and used for the dialog, the connection check and the toasts, so a
     * setter must run before apiGETTCPList.
     */
    Context mcontext;
    /**
     * Replaced with a new list on each successful response; TCPListItem holds its first entry or
     * null.
     */
    public List<TCPList> listTCPList;
    public TCPList TCPListItem;
    ProgressDialog mProgressDialog;
    /**
     * Used only in single-TCP mode and sent in the URL as stored, empty unless setVariables set
     * it.
     */
    String serverTCPCode="";
    String TCPdate="";
    String costCenterID="";

    /**
     * A non-null fromdate selects date-range mode in apiGETTCPList; todate is read only in that
     * mode.
     */
    String fromdate, todate;

    /**
     * Single-TCP mode. Clears fromdate, so after setParamVariables on the same instance the
     * request uses the TCP code and date, not the date range.
     */
    public void setVariables(Context context,String ServerTCPCode,String tcpdate,String costcenterID){
        this.fromdate=null;
        this.serverTCPCode=ServerTCPCode;
        // The single TCP date is reformatted through CommonUtilities.setDateFormat, while range
        // dates are sent as given.
        this.TCPdate = CommonUtilities.setDateFormat(tcpdate);
        this.costCenterID = costcenterID;
        mcontext = context;
    }
    /**
     * Range mode leaves serverTCPCode and TCPdate as they were; they are ignored while fromdate is
     * non-null. Passing a null from therefore falls back to single-TCP mode.
     */
    public void setParamVariables(Context context,String from,String to,String costcenterID){
        this.fromdate=from;
        this.todate=to;
        this.costCenterID = costcenterID;
        mcontext = context;
    }
    /**
     * Removes every backslash: the Java literal "\\\\" is the regex \\, which matches one literal
     * backslash, so a\"b becomes a"b. The array lets more patterns run in turn.
     */
    String check_escape_sequence(String json_string){

        String[] regular_expressions = {
                "\\\\"
        };

        for ( String exp : regular_expressions ){
            json_string = json_string.replaceAll(exp,"");
        }

        return  json_string;
    }


    public void apiGETTCPList(){

        try {

            // The wait dialog is shown and cannot be cancelled before the connection check; with
            // no connection it is dismissed, no request is sent and no event is posted.
            mProgressDialog = DialogUtils.getProgressDialogWait(mcontext, "Please Wait", false);
            mProgressDialog.show();
            if (!ConnectionUtils.isInternetConnectionAvailable(mcontext, true)) {
                mProgressDialog.dismiss();
                return;
            }

            /*
            * Create the generic callback on which the response will be fetched.
            * */
            GenericCallback callback = new GenericCallback() {

                @Override
                public void onSuccessResult(LocalResponseHandler response) {

                    if (response != null) {
                        if (response.getStatus() == APIStatus.SUCCESS) {
                            Gson gson = new Gson();
                            ApiGetTCPList apiGetTCPList = null;
                            try {
                                // The body is URL-decoded as UTF-8 before Gson parses it, so %xx
                                // escapes are decoded and "+" becomes a space.
                                String res = URLDecoder.decode(response.getResponse(),"UTF-8");
                                apiGetTCPList = gson.fromJson(res,
                                        ApiGetTCPList.class);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                CommonUtilities.toastLong(mcontext,"Server Response Error:"+e.getMessage());
                                return;
                            }
                            // Keeps only TCPs with at least one detail. The list and TCPListItem
                            // are reset on each call, so with no match both are empty when
                            // REPORT_READY is posted. An empty body parses to null and a reply
                            // without the list field has none: both give the empty list.
                            listTCPList = new ArrayList<>();
                            TCPListItem = null;
                            if (apiGetTCPList != null && apiGetTCPList.getTCPList() != null)
                            for (TCPList list: apiGetTCPList.getTCPList()){
                                if(list.getTCPDetail() != null && list.getTCPDetail().size() > 0){
                                    listTCPList.add(list);
                                }
                            }

                            // The first kept TCP becomes TCPListItem, and the event is posted only
                            // after both fields are set, so subscribers see the new values.
                            if(listTCPList != null && listTCPList.size() > 0)
                                TCPListItem = listTCPList.get(0);

                            EventBus.getDefault().post(new GenericEvent(EventType.REPORT_READY));
                        } else if (response.getStatus() == APIStatus.ERROR) {
                            CommonUtilities.toastLong(mcontext, "" + response.getLocalMessage());
                        }
                    } else {
                        CommonUtilities.toastLong(mcontext, "Server is down");
                    }
                    // Runs after the success, error and null-response branches.
                    mProgressDialog.dismiss();
                }

                @Override
                public void onFailResult(LocalResponseHandler response) {
                    // On failure the dialog is closed first, then the response text, or "Server is
                    // down" if there is no response, is toasted.
                    mProgressDialog.dismiss();
                    if (response != null) {
                        CommonUtilities.toastLong(mcontext, response.getResponse());
                    } else {
                        CommonUtilities.toastLong(mcontext, "Server is down");
                    }
                }
            };

            String url="";
            // Range mode calls GetCustomerTCPList for a SITE_OWNER user and GetTCPList for any
            // other user; single-TCP mode always calls GetTCPList. Every URL carries the user id,
            // AutoSynch=false, ForReport=true and the cost centre.
            if(fromdate != null){
                if(AppConstrants.USER_TYPE.equals(AppConstrants.SITE_OWNER)){
                    url = "Tour/GetCustomerTCPList/json?UserID=" + AppConstrants.USER_ID
                            + "&AutoSynch=false&ForReport=true&FromDate=" + fromdate +"&ToDate=" + todate + "&CostCentre=" + costCenterID;
                }
                else{
                    url = "Tour/GetTCPList/json?UserID=" + AppConstrants.USER_ID
                            + "&AutoSynch=false&ForReport=true&FromDate=" + fromdate +"&ToDate=" + todate + "&CostCentre=" + costCenterID;
                }
            }
            else{

                url = "Tour/GetTCPList/json?UserID=" + AppConstrants.USER_ID
                        + "&AutoSynch=false&ForReport=true&TCPCode=" + serverTCPCode + "&TCPDate=" +TCPdate + "&CostCentre=" + costCenterID;
            }
            // The full address is BASE_URL plus the relative path; the callback above runs when
            // the manager finishes the request.
            GenericNetworkManager.getInstance(mcontext).makeGenericGetRequestService(URLConstants.BASE_URL+url, callback, mcontext, RequestType.LOGIN);

        }catch (Exception ex){
            // Any exception while building or sending the request closes the dialog without a
            // message.
            mProgressDialog.dismiss();
        }
    }

}
