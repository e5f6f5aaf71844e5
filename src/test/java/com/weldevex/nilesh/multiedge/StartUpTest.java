/*
 * Launch tests for the splash screen: AppStart.launch(true) must end on HomeActivity, with
 * FragmentHome in its container and the storage toggle present, while launch(false) returns no
 * activity. In both cases the splash activity that AppStart keeps must be finishing.
 */
package com.weldevex.nilesh.multiedge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.weldevex.nilesh.multiedge.Activity.HomeActivity;
import com.weldevex.nilesh.multiedge.Fragmnents.FragmentHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void allowedPermissionsOpenHome() {
        Activity home = AppStart.launch(true);
        assertTrue(home instanceof HomeActivity);
        assertTrue(AppStart.splash.isFinishing());
        assertNotNull(home.findViewById(R.id.mToggleStorage));
        assertTrue(((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.mContainer) instanceof FragmentHome);
    }

    @Test
    public void oneDeniedPermissionClosesTheSplash() {
        assertNull(AppStart.launch(false));
        assertTrue(AppStart.splash.isFinishing());
    }
}
