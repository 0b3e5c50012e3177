/*
 * Launches the app without signing in and checks that the first screen is BrandingActivity and
 * that its visible text offers both log in and sign up.
 */
package com.zentafen.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zentafen.matchlocal.flows.branding.BrandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The start from the manifest's launcher intent, signed out. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignedOutStartTest {
    @Test
    public void signedOutStartShowsWelcomeScreen() throws Exception {
        Activity screen = new AppRun().launch();
        assertEquals(BrandingActivity.class, screen.getClass());
        String texts = AppRun.visibleTexts(screen);
        // The collected text doubles as the failure message, so a failed check shows what the
        // screen displayed; both labels must match case exactly.
        assertTrue(texts, texts.contains("Log in") && texts.contains("Sign up"));
    }
}
