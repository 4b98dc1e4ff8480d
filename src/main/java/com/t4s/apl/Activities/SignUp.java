/*
 * Registration form with fields for a cell number, an email address and a password typed twice. A
 * tap on register runs onClickButtonRegister. It checks in order that every field is filled, that
 * the two passwords match and that the email fits a pattern. Only then does apiRegister send a GET
 * request carrying the URL-encoded values. A successful response is parsed by Gson into
 * RootObjectLogin. The screen closes only when that object's status is true, and every other
 * outcome shows a toast and leaves the form open.
 */
package com.t4s.apl.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements View.OnClickListener {

    Button btnRegister;
    EditText cellNumberEditText, passwordEditText1, passwordEditText2, emailEditText;
    ImageButton backButton;
    /**
     * Shown at the start of apiRegister, and every exit path of that method and its callbacks
     * dismisses it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // If anything in the action bar or view setup throws, the stack trace is printed and the
        // activity stays open. Whatever listeners were not yet registered by then stay
        // unregistered.
        try {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.signup_action_bar);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e6000000")));
            intViews();
            initListeners();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Both buttons route to this activity's onClick, which dispatches on the view id.
     */
    private void initListeners() {
        btnRegister.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void intViews() {
        btnRegister = (Button) findViewById(R.id.btnRegister);
        cellNumberEditText = (EditText) findViewById(R.id.cellNumberEditTextSignUp);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        passwordEditText1 = (EditText) findViewById(R.id.passwordEditText1);
        passwordEditText2 = (EditText) findViewById(R.id.passwordEditText2);
        backButton = (ImageButton) findViewById(R.id.backButton);
    }

    private void onClickButtonRegister() {

        String cellNumber = cellNumberEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String password1 = passwordEditText1.getText().toString();
        String password2 = passwordEditText2.getText().toString();

        // The checks run in order and show one toast for the first failure: an empty field, then
        // mismatched passwords, then an invalid email.
        if (cellNumber != null && !cellNumber.equals("") && email != null && !email.equals("") && password1 != null && !password1.equals("") && password2 != null && !password2.equals("")) {
            // The comparison is exact and case-sensitive. Only the first password is sent to the
            // server.
            if (password1.equals(password2)) {
                if (!isEmailValid(email)) {
                    Toast.makeText(this,"Please Enter valid Email",Toast.LENGTH_LONG).show();
                }
                else
                apiRegister(this);
            } else {
                Toast.makeText(this,"Password don't match",Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this,"Please fill the Form",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The pattern requires one or more word characters, dots or hyphens, then "@", then one or
     * more labels each ending in a dot, then at least two letters, matched case-insensitively. For
     * example, a name, "@", then "x.yz" passes; a domain with no dot fails, and so does one whose
     * last label is a single letter.
     */
    public static boolean isEmailValid(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        // matches() must cover the whole string, so trailing spaces in the field make the email
        // fail.
        return matcher.matches();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister: {
                onClickButtonRegister();
                break;
            }
            case R.id.backButton: {
                finish();
            }
            default:
                break;
        }
    }

    private void apiRegister(final Context context) {


        try {
            // The dialog is shown before the connectivity check, so the offline branch, both
            // callbacks and the catch each dismiss it.
            mProgressDialog = DialogUtils.getProgressDialogWait(this, getString(R.string.dialog_please_wait), false);
            mProgressDialog.show();
            if (ConnectionUtils.isInternetConnectionAvailable(this, true)) {

                GenericCallback callback = new GenericCallback() {
                    @Override
                    public void onSuccessResult(LocalResponseHandler handler) {
                        mProgressDialog.dismiss();
                        if (handler != null) {
                            if (handler.getStatus() == APIStatus.SUCCESS) {
                                Gson gson = new Gson();

                                // The response text is parsed into RootObjectLogin. Its boolean
                                // status decides whether the screen closes, and its message is
                                // toasted in both cases.
                                RootObjectLogin list = gson.fromJson(handler.getResponse(), RootObjectLogin.class);
                                // A true status means the server accepted the registration, so the
                                // activity finishes after the toast.
                                if (list.getStatus()) {
                                    CommonUtilities.toastLong(context, "" + list.getMsg());
                                    SignUp.this.finish();
                                }
                                else {
                                    CommonUtilities.toastLong(context, "" + list.getMsg());
                                }

                            } else if (handler.getStatus() == APIStatus.ERROR) {
                                // An ERROR status shows the handler's local message. Any other
                                // non-success status shows nothing.
                                CommonUtilities.toastLong(SignUp.this, "" + handler.getLocalMessage());
                            }
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }
                    }

                    @Override
                    public void onFailResult(LocalResponseHandler handler) {
                        mProgressDialog.dismiss();
                        if (handler != null) {
                            // On failure the raw response text is shown as the toast message.
                            CommonUtilities.toastLong(context, handler.getResponse());
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }

                    }
                };
                // user input is encoded so characters like '&' cannot alter the query
                String endUrl = "User/Register/json?UserID="+URLEncoder.encode(cellNumberEditText.getText().toString(), "UTF-8")+"&Password="+URLEncoder.encode(passwordEditText1.getText().toString(), "UTF-8")+"&EmailId="+URLEncoder.encode(emailEditText.getText().toString(), "UTF-8");
                // The full address is BASE_URL followed by the encoded query, sent through the
                // shared network manager.
                GenericNetworkManager.getInstance(this).makeGenericGetRequest(URLConstants.BASE_URL+endUrl,
                        callback, this, RequestType.LOGIN);
            } else {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // URLEncoder.encode declares UnsupportedEncodingException. That and any other
            // exception while building or sending the request only close the dialog, with no
            // message to the user.
            mProgressDialog.dismiss();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font injection applies to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
