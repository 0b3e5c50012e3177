package com.zentafen.swipe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.LoginRequestEvent;
import com.zentafen.server.ReplacementServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Boots the app as a user would on this machine: the replacement server starts, the app's custom
 * host setting points at it before the application is created (tests using this are
 * {@code @LazyApplication(ON)}), then the manifest's launcher intent starts the first screen.
 */
final class AppRun {
    final ReplacementServer server;

    AppRun() throws Exception {
        // Tests of one class share a JVM: the process-wide Picasso and ApiClient that the
        // application makes once are let go, so this run's application makes its own.
        forget(Picasso.class, "singleton");
        forget(ApiClient.class, "instance");
        installed = false;
        // Facebook's SDK fetches its app settings from Facebook in the background: not here.
        FacebookSdk.setExecutor(work -> { });
        server = ReplacementServer.start(0);
        // The app's preferences file, where AppPreferences keeps its custom host, written as a
        // developer would set it on a device before starting the app.
        File prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.zentafen.swipe-dataDir")
                .resolve("shared_prefs/com.zentafen.mobile.preferences.xml").toFile();
        prefs.getParentFile().mkdirs();
        Files.write(prefs.toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"com.zentafen.app.custom.ip.or.host\">" + server.host() + "</string>\n</map>\n")
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Creates the application, then its manifest's content providers as a device would (Robolectric
     * 4.18 leaves them out; Firebase starts from one).
     */
    static Context app() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (installed) {
            return app;
        }
        installed = true;
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        return app;
    }

    private static boolean installed;

    private static void forget(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Signs in as the login screen does: the app's own login request, answered by the server. */
    void signIn(String email, String password) throws Exception {
        app();
        EventBus.getDefault().post(new LoginRequestEvent(email, password));
        for (int i = 0; i < 10 && CurrentUser.getCurrentUser() == null; i++) {
            settle();
        }
    }

    /** Starts the launcher activity, then follows the screens it hands on to; returns the last. */
    Activity launch() throws Exception {
        Context app = app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        for (int hops = 0; hops < 5; hops++) {
            settle();
            Intent next = nextStarted(activity);
            if (next == null || !activity.isFinishing()) {
                return activity;
            }
            activity = start(next);
        }
        return activity;
    }

    /** The next screen the activity started (intents without a component, e.g. for services, skipped). */
    static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            // as on a device, an activity that finishes in onCreate is never started
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run what the server's answers posted, for up to a few seconds. */
    static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts a user sees on the activity's screen, one a line, in layout order. */
    static String visibleTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes a PNG of the activity's window and a text file of its visible texts under target/. */
    static void record(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, name + ".txt").toPath(), visibleTexts(activity).getBytes(StandardCharsets.UTF_8));
    }
    static Fragment fragment(Activity screen, java.util.function.Predicate<Fragment> test) {
        return fragment(((FragmentActivity) screen).getSupportFragmentManager(), test);
    }

    static Fragment fragment(FragmentManager manager, java.util.function.Predicate<Fragment> test) {
        Fragment found = null;
        for (Fragment f : manager.getFragments()) {
            if (test.test(f)) {
                found = f;
            }
            if (f.isAdded()) {
                Fragment inner = fragment(f.getChildFragmentManager(), test);
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(all(group.getChildAt(i), type));
            }
        }
        return out;
    }

    /**
     * Waits for the photo that the app's Picasso fetched to be drawn in the view (its dispatcher
     * hands finished pictures over in batches, after a short delay of the looper's clock).
     */
    static void photoShown(android.widget.ImageView view) {
        for (int i = 0; i < 50 && view.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        org.junit.Assert.assertTrue("no photo drawn", view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** The root view of the shown dialog fragment with this tag. */
    static View dialog(Activity screen, String tag) {
        Fragment f = fragment(screen, x -> tag.equals(x.getTag()) && x.isAdded() && !x.isRemoving());
        org.junit.Assert.assertNotNull(tag, f);
        androidx.fragment.app.DialogFragment d = (androidx.fragment.app.DialogFragment) f;
        org.junit.Assert.assertNotNull(tag, d.getDialog());
        org.junit.Assert.assertTrue(tag, d.getDialog().isShowing());
        return d.getDialog().getWindow().getDecorView();
    }
}
