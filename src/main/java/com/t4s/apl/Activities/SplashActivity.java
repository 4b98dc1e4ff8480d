/*
 * Launch screen that starts YourService, shows the version name, and after half a second opens
 * Login and closes itself. In a build whose package is the test one, it switches the shared base
 * URL to the test server before Login starts, so later requests that read it use that server.
 */
package com.t4s.apl.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.R;
import com.t4s.apl.background.YourService;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    int versionCode = 34;
    /**
     * Shown on screen as "Version " followed by this text.
     */
    String versionName = "3.0.4";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getSupportActionBar().hide();
        Intent myService = new Intent(this, YourService.class);
        startService(myService);

        TextView tv = (TextView)findViewById(R.id.versionTextView);
        String setText = "Version " + versionName;
        tv.setText(setText);

        Timer timer = new Timer();
        // The task runs on the Timer's own thread after 500 ms. finish removes the splash so that
        // Back from Login does not return here.
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        // the test build talks to the test server
                        if (getApplicationContext().getPackageName().equals("com.t4s.apl_test")) {
                            URLConstants.BASE_URL =URLConstants.BASE_URL_TEST;
                        }
                        startActivity(new Intent(SplashActivity.this,Login.class));
                        finish();
                    }
                }, 500
        );

    }
}
