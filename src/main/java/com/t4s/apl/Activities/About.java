/*
 * Fills the about screen with the app name from string resources and the installed package's
 * version name, read through the package manager.
 */
package com.t4s.apl.Activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.t4s.apl.R;

/**
 * Shows the app's name and the version name of the installed package.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("About");
        // Starts empty, so the label reads "Version " with nothing after it if the package lookup
        // below throws.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tvAboutAppName)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.tvAboutVersion)).setText("Version " + versionName);
    }
}
