package com.zentafen.swipe;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SanityTest {
    @Test
    public void starts() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getResources());
    }
}
