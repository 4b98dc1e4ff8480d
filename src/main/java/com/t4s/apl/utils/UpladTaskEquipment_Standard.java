/*
 * Sends one attachment file per call as a multipart POST and, when the server's JSON reply reports
 * success, copies the returned server path into the local record and saves it. Each public upload
 * method stores the activity and context in the shared fields and then calls its matching
 * Multipart method. That method reads the file path at once and starts a worker thread. The thread
 * loads the TCP row for the record, builds the query from that TCP's server code, formatted date
 * and a file type, posts the file and parses the reply with Gson. A non-null activity sends the
 * outcome to the UI thread with a toast, while a null activity keeps it on the worker thread with
 * logs only.
 */
package com.t4s.apl.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.t4s.apl.Constrants.FileTypes;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.API.RootObjectUploadFile;
import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.Models.MA_GI_Main;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_TCP;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.File;
import java.net.URI;

/**
 * Uploads inspection attachments (equipment, standard and signature files) to the same server
 * endpoint on a background thread. On success it stores the returned server path locally. Each
 * upload call stores its activity and context in fields that every thread started by this
 * instance shares; the file path and the response stay with the upload's own thread.
 */
public class UpladTaskEquipment_Standard {

    /**
     * Read by the worker thread only after the reply is parsed, so a later upload call on this
     * instance can change which activity, if any, receives an earlier upload's result.
     */
    Activity activity;
    /**
     * Used on the worker thread to open DBHelper for the TCP lookup and the update, and on the UI
     * thread for toasts.
     */
    Context context;
    /**
     * Set by the matching upload method; the worker threads use their own final parameter, not
     * these three fields.
     */
    MA_GI_Standard ma_gi_standard;
    MA_GI_Equipment ma_gi_equipment;
    MA_GI_Main ma_gi_main;

    /**
     * Holds no setup; the upload calls fill every field.
     */
    public UpladTaskEquipment_Standard() {
    }

    /**
     * The shared fields are assigned before the upload starts, so the worker thread sees this
     * activity and context; the call returns once the thread has started, before any reply.
     */
    public void uploadEquipment(MA_GI_Equipment ma_gi_equipment, Activity activity, Context context) {
        this.activity = activity;
        this.ma_gi_equipment = ma_gi_equipment;
        this.context = context;
        MultipartFileUploadEquipment(ma_gi_equipment);
    }

    /**
     * Same order as uploadEquipment: assign the fields, then start the standard upload, returning
     * without waiting for the reply.
     */
    public void uploadStandard(MA_GI_Standard ma_gi_standard, Activity activity, Context context) {
        this.activity = activity;
        this.ma_gi_standard = ma_gi_standard;
        this.context = context;
        MultipartFileUploadStandard(ma_gi_standard);
    }

    /**
     * Same order as the other upload methods, for the inspection's signature image.
     */
    public void uploadSignature(MA_GI_Main ma_gi_main, Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.ma_gi_main = ma_gi_main;
        MultipartFileUploadSignature(ma_gi_main);
    }

    /**
     * Called directly, without uploadSignature, it runs with whatever activity and context an
     * earlier call left, or null on a new instance, which selects the sync path.
     */
    public void MultipartFileUploadSignature(final MA_GI_Main ma_gi_main) {
        // Kept in a local, so a later upload call on this instance cannot change the path this
        // thread uploads.
        final String mpath = ma_gi_main.getUA_img_path();
        try {
            new Thread() {
                public void run() {
                    try {
                        // One part named "file" in BROWSER_COMPATIBLE mode; FileBody reads the
                        // file when the request is sent, so a missing file fails inside execute
                        // and lands in the catch below.
                        HttpEntity httpEntity = MultipartEntityBuilder.create()
                                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                                .addPart("file", new FileBody(new File(mpath)))
                                .build();

                        HttpClient httpClient = new DefaultHttpClient();
                        // The POST has no URI yet; setURI below supplies it after the TCP lookup
                        // and before execute.
                        HttpPost postRequest = new HttpPost();
                        postRequest.setEntity(httpEntity);
                        // The TCP id goes to text and is parsed back to a long, so an id of 42
                        // becomes "42" and then 42L; a form that is not a plain number throws
                        // NumberFormatException and ends the thread with no upload.
                        MA_TCP ma_tcp = new DBHelper(context).getTCP(Long.parseLong(ma_gi_main.getMA_TCP_ID() + ""));
                        String tcpDate = CommonUtilities.setDateFormat(ma_tcp.getTcpDate());
                        // Values are concatenated without encoding; URI.create throws
                        // IllegalArgumentException for characters it rejects, such as a space, and
                        // that ends the upload in the catch below.
                        String URL = "InspExecution/UploadFileAttachment?TCPCode=" + ma_tcp.getServer_tcp_code() + "&TCPDate=" + tcpDate + "&FileType=" + FileTypes.SIGNATURE + "&CodeNo=010003";
                        postRequest.setURI(URI.create(URLConstants.BASE_URL + URL));
                        // Blocks this worker thread until the server answers; the HTTP status code
                        // is never checked, so only the status field in the JSON body decides
                        // success.
                        HttpResponse response = httpClient.execute(postRequest);
                        // The response and its body are locals of this thread.
                        String responseBody = EntityUtils.toString(response.getEntity());
                        // Gson returns null for an empty body; a body it cannot read as this class
                        // throws JsonSyntaxException, which the catch below handles.
                        RootObjectUploadFile rootObjectUploadFiles = new Gson().fromJson(responseBody, RootObjectUploadFile.class);
                        // A non-null activity takes the interactive path, where the result is
                        // handled on the UI thread so the toast can be shown; a null activity
                        // takes the sync path on this thread.
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // getStatus() is a boxed Boolean. An empty body (parsed to null)
                                    // or a missing status counts as a failed upload, and nothing is
                                    // written to the database.
                                    if (rootObjectUploadFiles != null && rootObjectUploadFiles.getStatus() != null && rootObjectUploadFiles.getStatus()) {
                                        Log.d("ImageSync", "Signature : online images uploaded. response = " + responseBody);
                                        // The server path is set before the update, so the update
                                        // saves it together with the record's other fields under
                                        // the record's retail site id.
                                        ma_gi_main.setUA_server_path(rootObjectUploadFiles.getFilePath());
                                        new DBHelper(context).updateGeneralInspectionMain(ma_gi_main, ma_gi_main.getMA_TCP_RetailSite_id());
                                        CommonUtilities.toastLong(context, "File Uploaded Successfully");
                                    } else {
                                        Log.d("ImageSync", "Signature : online images not uploaded. response = " + responseBody);
                                        CommonUtilities.toastLong(context, "File Uploading Fail");
                                    }
                                }
                            });
                        } else {
                            // In the sync path the database update runs on the worker thread, and
                            // the only feedback is the log line.
                            if (rootObjectUploadFiles.getStatus() != null && rootObjectUploadFiles.getStatus()) {
                                Log.d("ImageSync", "Signature : offline images uploaded during sync. response = " + responseBody);
                                ma_gi_main.setUA_server_path(rootObjectUploadFiles.getFilePath());
                                new DBHelper(context).updateGeneralInspectionMain(ma_gi_main, ma_gi_main.getMA_TCP_RetailSite_id());
                            } else {
                                Log.d("ImageSync", "Signature : offline images not uploaded during sync. response = " + responseBody);
                            }
                        }
                    } catch (Exception e) {
                        // Errors in the signature upload are only printed, with no toast in either
                        // mode.
                        e.printStackTrace();
                    }
                }

            }.start();
        } catch (Exception e) {
            // Covers only creating and starting the thread; exceptions inside run() are caught
            // there and never reach this block.
            CommonUtilities.toastLong(context, "Unable to upload file Err:" + e.getMessage().toString());
        }
    }

    //Uploading files to server
    public void MultipartFileUploadStandard(final MA_GI_Standard ma_gi_standard) {
        // Same flow as the signature upload, with the STANDARD file type; the path comes from
        // getAtt_path, and on success att_server_path is filled and saved through
        // updateGeneralInspection with the retail site id.
        final String mpath = ma_gi_standard.getAtt_path();
        try {
            new Thread() {
                public void run() {
                    try {
                        HttpEntity httpEntity = MultipartEntityBuilder.create()
                                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                                .addPart("file", new FileBody(new File(mpath)))
                                .build();

                        HttpClient httpClient = new DefaultHttpClient();
                        HttpPost postRequest = new HttpPost();
                        postRequest.setEntity(httpEntity);
                        // The TCP lookup follows the same text-to-long round trip as the signature
                        // upload.
                        MA_TCP ma_tcp = new DBHelper(context).getTCP(Long.parseLong(ma_gi_standard.getMA_TCP_ID() + ""));
                        String tcpDate = CommonUtilities.setDateFormat(ma_tcp.getTcpDate());
                        String URL = "InspExecution/UploadFileAttachment?TCPCode=" + ma_tcp.getServer_tcp_code() + "&TCPDate=" + tcpDate + "&FileType=" + FileTypes.STANDARD + "&CodeNo=010003";
                        postRequest.setURI(URI.create(URLConstants.BASE_URL + URL));
                        HttpResponse response = httpClient.execute(postRequest);
                        String responseBody = EntityUtils.toString(response.getEntity());
                        RootObjectUploadFile rootObjectUploadFiles = new Gson().fromJson(responseBody, RootObjectUploadFile.class);
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Status is checked the same way as for signatures: a null
                                    // reply, a null status or false all count as failure, and the
                                    // record keeps its old server path.
                                    if (rootObjectUploadFiles != null && rootObjectUploadFiles.getStatus() != null && rootObjectUploadFiles.getStatus()) {
                                        Log.d("ImageSync", "Standard : online images uploaded. response = " + responseBody);
                                        ma_gi_standard.setAtt_server_path(rootObjectUploadFiles.getFilePath());
                                        new DBHelper(context).updateGeneralInspection(ma_gi_standard, ma_gi_standard.getMA_TCP_RetailSite_id());
                                        CommonUtilities.toastLong(context, "File Uploaded Successfully");
                                    } else {
                                        Log.d("ImageSync", "Standard : online images not uploaded. response = " + responseBody);
                                        CommonUtilities.toastLong(context, "File Uploading Fail");
                                    }
                                }
                            });
                        } else {
                            // This sync path does the update on the worker thread and leaves the
                            // database untouched on failure.
                            if (rootObjectUploadFiles.getStatus() != null && rootObjectUploadFiles.getStatus()) {
                                Log.d("ImageSync", "Standard : offline images uploaded during sync. response = " + responseBody);
                                ma_gi_standard.setAtt_server_path(rootObjectUploadFiles.getFilePath());
                                new DBHelper(context).updateGeneralInspection(ma_gi_standard, ma_gi_standard.getMA_TCP_RetailSite_id());
                            } else {
                                Log.d("ImageSync", "Standard : offline images not uploaded during sync. response = " + responseBody);
                            }
                        }
                    } catch (Exception e) {
                        // Only the message is logged; unlike the equipment upload, no toast is
                        // shown for errors in either mode.
                        Log.e("ImageSync", "error" + e.getMessage());
                    }
                }

            }.start();
        } catch (Exception e) {
            // Reached only if creating or starting the thread throws, not for upload failures.
            CommonUtilities.toastLong(context, "Unable to upload file Err:" + e.getMessage().toString());
        }
    }

    /**
     * Same flow with the EQUIPMENT file type; its database update takes only the record, without a
     * retail site id, and errors are toasted when an activity is set.
     */
    public void MultipartFileUploadEquipment(final MA_GI_Equipment ma_gi_equipment) {
        final String mpath = ma_gi_equipment.getAtt_path();
        try {
            new Thread() {
                public void run() {
                    try {
                        HttpEntity httpEntity = MultipartEntityBuilder.create()
                                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                                .addPart("file", new FileBody(new File(mpath)))
                                .build();

                        HttpClient httpClient = new DefaultHttpClient();
                        HttpPost postRequest = new HttpPost();
                        postRequest.setEntity(httpEntity);
                        MA_TCP ma_tcp = new DBHelper(context).getTCP(Long.parseLong(ma_gi_equipment.getMA_TCP_ID() + ""));
                        String tcpDate = CommonUtilities.setDateFormat(ma_tcp.getTcpDate());
                        // Only the FileType constant differs from the other two URLs; the endpoint
                        // and CodeNo are the same.
                        String URL = "InspExecution/UploadFileAttachment?TCPCode=" + ma_tcp.getServer_tcp_code() + "&TCPDate=" + tcpDate + "&FileType=" + FileTypes.EQUIPMENT + "&CodeNo=010003";
                        postRequest.setURI(URI.create(URLConstants.BASE_URL + URL));
                        HttpResponse response = httpClient.execute(postRequest);
                        String responseBody = EntityUtils.toString(response.getEntity());
                        RootObjectUploadFile rootObjectUploadFiles = new Gson().fromJson(responseBody, RootObjectUploadFile.class);
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (rootObjectUploadFiles != null && rootObjectUploadFiles.getStatus() != null && rootObjectUploadFiles.getStatus()) {
                                        Log.d("ImageSync", "Equipment : online images uploaded. response = " + responseBody);
                                        ma_gi_equipment.setAtt_server_path(rootObjectUploadFiles.getFilePath());
                                        // The equipment update is given only the record, which by
                                        // now carries the new server path.
                                        new DBHelper(context).updateGeneralInspectionEquipment(ma_gi_equipment);
                                        CommonUtilities.toastLong(context, "File Uploaded Successfully");
                                    } else {
                                        Log.d("ImageSync", "Equipment : online images not uploaded. response = " + responseBody);
                                        CommonUtilities.toastLong(context, "File Uploading Fail");
                                    }
                                }
                            });
                        } else {
                            if (rootObjectUploadFiles.getStatus() != null && rootObjectUploadFiles.getStatus()) {
                                Log.d("ImageSync", "Equipment : offline images uploaded. response = " + responseBody);
                                ma_gi_equipment.setAtt_server_path(rootObjectUploadFiles.getFilePath());
                                new DBHelper(context).updateGeneralInspectionEquipment(ma_gi_equipment);
                            } else {
                                Log.d("ImageSync", "Equipment : offline images not uploaded. response = " + responseBody);
                            }
                        }
                    } catch (final Exception e) {
                        // This thread has no looper, so the error is shown on the UI thread, and
                        // only with an activity, as in sync mode nothing is shown.
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null exception message is concatenated as the text "null".
                                    CommonUtilities.toastLong(context, "Unable to upload file Err:" + e.getMessage());
                                }
                            });
                        }
                    }
                }

            }.start();
        } catch (Exception e) {
            // Covers only thread creation; failures during the upload go to the inner catch.
            CommonUtilities.toastLong(context, "Unable to upload file Err:" + e.getMessage().toString());
        }
    }
}
