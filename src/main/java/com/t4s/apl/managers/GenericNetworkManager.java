/*
 * Wraps Volley so that activities and other Context holders can make POST or GET calls and get a
 * LocalResponseHandler back. Each method builds one StringRequest and fills a fresh
 * LocalResponseHandler with the status, the body or error message, and the caller's RequestType.
 * It then hands the handler to the GenericCallback on the main thread. The Activity overloads
 * report both success and failure, while the Context overloads report only success. Every request
 * is sent with the same policy: one attempt and a 30-second timeout.
 */
package com.t4s.apl.managers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.t4s.apl.Models.LocalResponseHandler;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.utils.GenericCallback;

import java.util.Map;

/**
 * Singleton that sends Volley string requests and reports each result to a GenericCallback tagged
 * with its RequestType. Every method adds its request to the one RequestQueue of the process.
 */
public class GenericNetworkManager {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static GenericNetworkManager _instance;
    /**
     * Overwritten on every getInstance call; the request methods use the context they are given as
     * an argument, not this field.
     */
    private static Context mContext ;
    /**
     * Created on the first request by getRequestQueue and shared by every later request.
     */
    private static RequestQueue mRequestQueue;


    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private GenericNetworkManager() {



    }

    /**
     * Returns the same instance on each call and replaces the stored context with the argument
     * each time.
     */
    public static GenericNetworkManager getInstance(Context mContext) {
        if (_instance == null) {
            _instance = new GenericNetworkManager();
        }
        GenericNetworkManager.mContext = mContext;
        return _instance;
    }

    /**
     * Made once, from the application context, so its dispatcher threads are started once for the
     * process and no activity is kept.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        // The method is synchronized, so two threads making their first request at the same moment
        // end up with one queue, not two.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }


    /**
     * Posts params as a form body to mainURL + servicePath. This is plain string concatenation, so
     * a base ending in "/api/" plus "login" gives "/api/login", and a missing or doubled slash
     * goes into the URL as written. Both outcomes reach the callback on the activity's UI thread.
     */
    public void makeGenericPostRequest(String mainURL, String servicePath, final Map<String, String> params, final GenericCallback callback, Activity activity, final RequestType requestType) {
        // Only one of the two listeners fills this handler, so it carries either a response or an
        // error message, never both.
        final LocalResponseHandler localResponseHandler = new LocalResponseHandler();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mainURL + servicePath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // runOnUiThread runs the block at once when already on the UI thread and
                        // queues it otherwise, so the callback can touch views directly.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                localResponseHandler.setStatus(APIStatus.SUCCESS);
                                localResponseHandler.setResponse(response);
                                // The request type is set before the callback runs, so one
                                // callback shared by several calls can tell them apart.
                                localResponseHandler.setRequestType(requestType);
                                callback.onSuccessResult(localResponseHandler);
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle error
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VolleyLog.d("volley", "Error: " + error.getMessage());
                                localResponseHandler.setStatus(APIStatus.ERROR);
                                localResponseHandler.setRequestType(requestType);
                                // Only Volley's error message is passed on; the HTTP status code
                                // is not copied into the handler.
                                localResponseHandler.setLocalMessage(error.getMessage());
                                callback.onFailResult(localResponseHandler);
                            }
                        });
                    }
                }
        ){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public String getBodyContentType() {
                // Matches the form encoding Volley applies to the map from getParams.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        RequestQueue requestQueue = getRequestQueue(activity);
        // A 30000 ms timeout with 0 retries means each request is sent once and fails if no reply
        // arrives within 30 seconds. The backoff multiplier of 1.0 has no effect because there are
        // no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        requestQueue.add(stringRequest);// Add request to the RequestQueue.

    }

    /**
     * Sends rawString as a JSON body. Java picks this overload over the Context one whenever the
     * argument's static type is Activity, and unlike that overload it reports errors to
     * onFailResult.
     */
    public void makeGenericPostRawRequest(String mainURL, String servicePath, final String rawString, final GenericCallback callback, Activity activity, final RequestType requestType) {
        final LocalResponseHandler localResponseHandler = new LocalResponseHandler();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mainURL + servicePath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                localResponseHandler.setStatus(APIStatus.SUCCESS);
                                localResponseHandler.setResponse(response);
                                localResponseHandler.setRequestType(requestType);
                                callback.onSuccessResult(localResponseHandler);
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle error
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VolleyLog.d("volley", "Error: " + error.getMessage());
                                localResponseHandler.setStatus(APIStatus.ERROR);
                                localResponseHandler.setRequestType(requestType);
                                localResponseHandler.setLocalMessage(error.getMessage());
                                callback.onFailResult(localResponseHandler);
                            }
                        });
                    }
                }
        ){
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The default charset on Android is UTF-8, which matches the content type declared
                // below.
                return rawString.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }
        };
        RequestQueue requestQueue = getRequestQueue(activity);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        requestQueue.add(stringRequest);// Add request to the RequestQueue.
    }


    /**
     * Same JSON post for callers that hold only a Context, such as a service. Only a successful
     * reply reaches the callback; on an error or timeout, neither callback method is called.
     */
    public void makeGenericPostRawRequest(String mainURL, String servicePath, final String rawString, final GenericCallback callback, final Context context, final RequestType requestType) {
        final LocalResponseHandler localResponseHandler = new LocalResponseHandler();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mainURL + servicePath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A Handler on the main looper does the job of runOnUiThread, which a
                        // plain Context does not have.
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                localResponseHandler.setStatus(APIStatus.SUCCESS);
                                localResponseHandler.setResponse(response);
                                localResponseHandler.setRequestType(requestType);
                                callback.onSuccessResult(localResponseHandler);
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are ignored here
                    }
                }
        ){
            @Override
            public byte[] getBody() throws AuthFailureError {
                return rawString.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }
        };
        // getRequestQueue builds the queue from the application context, so the queue does not
        // hold on to the short-lived context passed in here.
        RequestQueue requestQueue = getRequestQueue(context);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        requestQueue.add(stringRequest);// Add request to the RequestQueue.
    }


    /**
     * Fetches url exactly as given. Query parameters must already be in the URL, because a GET
     * sends no body and getParams is not overridden. Success and failure both reach the callback
     * on the UI thread.
     */
    public void makeGenericGetRequest(String url, final GenericCallback callback, Activity activity, final RequestType requestType) {
        final LocalResponseHandler localResponseHandler = new LocalResponseHandler();
        Log.d("GenericNetworkManager:", "URL CALL="+url.toString());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        localResponseHandler.setStatus(APIStatus.SUCCESS);
                        localResponseHandler.setResponse(response);
                        localResponseHandler.setRequestType(requestType);
                        callback.onSuccessResult(localResponseHandler);
                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VolleyLog.d("volley", "Error: " + error.getMessage());
                        localResponseHandler.setStatus(APIStatus.ERROR);
                        localResponseHandler.setRequestType(requestType);
                        localResponseHandler.setLocalMessage(error.getMessage());
                        callback.onFailResult(localResponseHandler);
                    }
                });
            }
        }){
            @Override
            public String getBodyContentType() {
                // Sets only the declared content type; a GET request carries no body for it to
                // describe.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // The process's one RequestQueue.
        RequestQueue requestQueue = getRequestQueue(activity);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        requestQueue.add(stringRequest);// Add request to the RequestQueue.

    }


    /**
     * GET variant for Context callers such as services. Success is posted to the main looper, and
     * only success reaches the callback.
     */
    public void makeGenericGetRequestService(String url, final GenericCallback callback, final Context context, final RequestType requestType) {
        final LocalResponseHandler localResponseHandler = new LocalResponseHandler();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A new Handler is made for each response; binding it to the main looper makes the
                // callback run on the main thread.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        localResponseHandler.setStatus(APIStatus.SUCCESS);
                        localResponseHandler.setResponse(response);
                        localResponseHandler.setRequestType(requestType);
                        callback.onSuccessResult(localResponseHandler);
                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are ignored here
            }
        }){
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // The process's one RequestQueue.
        RequestQueue requestQueue = getRequestQueue(context);
        // Same single-attempt, 30-second policy as the other request methods.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        requestQueue.add(stringRequest);// Add request to the RequestQueue.

    }

}
