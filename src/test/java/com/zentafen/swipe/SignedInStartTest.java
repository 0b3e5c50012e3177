/*
 * Signs in through AppRun, launches the app and checks that the first screen is LandingActivity
 * and that it holds the bottom bar view.
 */
package com.zentafen.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.zentafen.matchlocal.flows.landing.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The start from the manifest's launcher intent, signed in as a member the server holds. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignedInStartTest {
    @Test
    public void signedInStartShowsLandingTabs() throws Exception {
        AppRun run = new AppRun();
        // Runs before launch, so the launched screen starts in the signed-in state.
        run.signIn("alex@example.com", "swipe123");
        Activity screen = run.launch();
        // Compares exact classes, so a subclass of LandingActivity would fail.
        assertEquals(LandingActivity.class, screen.getClass());
        assertNotNull(screen.findViewById(R.id.landing_bottom_bar));
    }
}
