package com.t4s.apl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.t4s.apl.Activities.MainActivity;

import org.junit.Test;

/** Jobs: sign up, forgot password, log in and stay logged in, home screen, about, log out. */
public class LoginJobsTest extends AppTestBase {

    @Test
    public void logInReachesHome() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        assertEquals("Welcome Ali Raza", toast());
        assertFalse(home.isFinishing());
    }
}
