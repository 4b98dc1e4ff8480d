/*
 * Checks the app's launch path on Robolectric: SplashActivity, once started, hands over to Login
 * and finishes. The Login screen is then built from Splash's intent, drawn to a PNG through
 * AppTestBase.screenshot, and the screen reached is printed with the picture's path.
 */
package com.t4s.apl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.t4s.apl.Activities.Login;
import com.t4s.apl.Activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/**
 * The app's start: the launcher, SplashActivity, hands over to Login. Also the README's start
 * command, which prints the screen reached and leaves a picture of it.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherReachesLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-slot array lets the lambda keep the class it found, so it can be checked after the
        // wait.
        Class<?>[] next = new Class<?>[1];
        // Splash may start Login only after a delay, so the check polls the started intents until
        // one names a class.
        waitUntil(() -> (next[0] = nextStarted(splash)) != null);
        assertEquals(Login.class, next[0]);
        assertTrue(splash.isFinishing());

        // Started activities are only recorded, so Login is built from the same intent Splash
        // sent.
        Activity login = Robolectric.buildActivity(Login.class, new Intent(splash, Login.class)).setup().get();
        File png = screenshot(login, "start");
        System.out.println("Showing: " + login.getClass().getSimpleName() + " (" + login.getTitle() + "), screen: " + png.getAbsolutePath());
    }
}
