package com.zentafen.swipe;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The README's start command: boots the app against the replacement server and leaves
 * target/start/screen.png and screen.txt. With -Dstart.email and -Dstart.password it signs in first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRun run = new AppRun();
        String email = System.getProperty("start.email");
        if (email != null) {
            run.signIn(email, System.getProperty("start.password"));
        }
        Activity screen = run.launch();
        AppRun.record(screen, "screen");
        System.out.println("Landed on " + screen.getClass().getName() + ":\n" + AppRun.visibleTexts(screen));
    }
}
