/*
 * Sets the toolbar title by fragment type: "APL" for HomeFragment, "Create Tour" for CreateTour;
 * any other fragment leaves the title unchanged.
 */
package com.t4s.apl.utils;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.t4s.apl.Fragments.CreateTour;
import com.t4s.apl.Fragments.HomeFragment;

public class ToolbarHelper {

    public static void setToolBarTitle(Fragment fragment, Toolbar toolbar) {
        if (fragment instanceof HomeFragment) {
            toolbar.setTitle("APL");
        } else if (fragment instanceof CreateTour) {
            toolbar.setTitle("Create Tour");
        }

    }






}
