/*
 * Collects a user id and an e-mail address, checks them locally, then sends them as a GET request
 * through the shared network manager. onClick validates the form and calls apiForgotPassword,
 * which shows a blocking progress dialog before doing anything else. Every path out of that method
 * closes the dialog: either callback, no connection, or an exception. Replies go through
 * showMessage, which puts the text both on screen and in a long toast.
 */
package com.t4s.apl.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.Models.LocalResponseHandler;
import com.t4s.apl.Models.RootObjectLogin;
import com.t4s.apl.R;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.managers.GenericNetworkManager;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.ConnectionUtils;
import com.t4s.apl.utils.DialogUtils;
import com.t4s.apl.utils.GenericCallback;

import java.net.URLEncoder;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Sends the user id and e-mail to User/ForgotPassword and shows the server's message below the
 * form. The screen stays open whatever the answer.
 */
public class ForgotPassword extends AppCompatActivity implements View.OnClickListener {

    EditText userIdEditText, emailEditText;
    Button btnSubmit;
    TextView tvMessage;
    /**
     * A new dialog is created on each submit. The callbacks dismiss whichever dialog this field
     * holds at the moment they run.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setTitle("Forgot Password");
        userIdEditText = (EditText) findViewById(R.id.userIdEditText);
        emailEditText = (EditText) findViewById(R.id.emailEditTextForgot);
        btnSubmit = (Button) findViewById(R.id.btnSubmitForgot);
        tvMessage = (TextView) findViewById(R.id.tvForgotMessage);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String userId = userIdEditText.getText().toString();
        String email = emailEditText.getText().toString();
        // Only literally empty fields are rejected, so a value made of spaces passes this check.
        if (userId.equals("") || email.equals("")) {
            Toast.makeText(this, "Please fill the Form", Toast.LENGTH_LONG).show();
        } else if (!SignUp.isEmailValid(email)) {
            Toast.makeText(this, "Please Enter valid Email", Toast.LENGTH_LONG).show();
        } else {
            apiForgotPassword(this, userId, email);
        }
    }

    private void apiForgotPassword(final Context context, String userId, String email) {
        try {
            mProgressDialog = DialogUtils.getProgressDialogWait(this, getString(R.string.dialog_please_wait), false);
            mProgressDialog.show();
            // When this check reports no connection, the dialog is closed and no request is sent.
            if (ConnectionUtils.isInternetConnectionAvailable(this, true)) {

                GenericCallback callback = new GenericCallback() {
                    @Override
                    public void onSuccessResult(LocalResponseHandler handler) {
                        mProgressDialog.dismiss();
                        if (handler != null) {
                            // A SUCCESS reply is parsed as a login object only to read its
                            // message. The "" + turns a null message into the text "null" instead
                            // of passing null to the view.
                            if (handler.getStatus() == APIStatus.SUCCESS) {
                                RootObjectLogin answer = new Gson().fromJson(handler.getResponse(), RootObjectLogin.class);
                                showMessage(context, "" + answer.getMsg());
                            } else if (handler.getStatus() == APIStatus.ERROR) {
                                showMessage(context, "" + handler.getLocalMessage());
                            }
                        } else {
                            showMessage(context, "Server is down");
                        }
                    }

                    @Override
                    public void onFailResult(LocalResponseHandler handler) {
                        mProgressDialog.dismiss();
                        if (handler != null) {
                            showMessage(context, handler.getResponse());
                        } else {
                            showMessage(context, "Server is down");
                        }
                    }
                };
                // Both values are URL-encoded as UTF-8, so characters such as & or + in the input
                // cannot split or change the query string. An encoding failure falls to the catch
                // below.
                String endUrl = "User/ForgotPassword/json?UserID=" + URLEncoder.encode(userId, "UTF-8")
                        + "&EmailId=" + URLEncoder.encode(email, "UTF-8");
                GenericNetworkManager.getInstance(this).makeGenericGetRequest(URLConstants.BASE_URL + endUrl,
                        callback, this, RequestType.LOGIN);
            } else {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // Any exception while building or sending the request only closes the dialog; the user
            // sees no message.
            mProgressDialog.dismiss();
        }
    }

    private void showMessage(Context context, String message) {
        tvMessage.setText(message);
        CommonUtilities.toastLong(context, message);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
