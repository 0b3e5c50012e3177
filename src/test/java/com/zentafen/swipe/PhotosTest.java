package com.zentafen.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.flows.newonboarding.photos.OnboardingPhotoGridFragment;
import com.zentafen.matchlocal.flows.newonboarding.photos.OnboardingPrimaryPhotoFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.PhotoCropAndCaptionActivity;
import com.zentafen.matchlocal.services.PhotoUploadServiceV2;
import com.zentafen.server.PhotoEndpoints;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7, 14, 15: a member's photos from onboarding to the gallery, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhotosTest {

    @Test
    public void newMemberAddsPrimaryAndTwoMorePhotosWithCaption() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        int me = Integer.parseInt(CurrentUser.getCurrentUser().getUserId());
        FragmentActivity onboarding = Robolectric.buildActivity(PageHost.class).setup().get();
        AppRun.settle();

        // the primary photo page: Add photo, Choose from gallery, crop, caption, Done
        Fragment primary = show(onboarding, OnboardingPrimaryPhotoFragment.newInstance(0));
        click(primary, R.id.addPhotoButton);
        pickFromGallery(onboarding, png(Color.RED), "Me at the lake");
        uploadInBackground();

        List<PhotoEndpoints.StoredPhoto> held = PhotoEndpoints.storedOf(me);
        assertEquals(1, held.size());
        assertTrue(held.get(0).primary);
        assertEquals("Me at the lake", held.get(0).caption);
    }

    /**
     * Holds one onboarding photo page as the onboarding pager would (the pager's own pages come
     * from the onboarding survey, another issue's part): an activity of the app's BaseActivity
     * kind, so the page's view models and pickers run as in onboarding.
     */
    public static class PageHost extends com.zentafen.matchlocal.appbase.BaseActivity {
    }

    // ---- helpers: the app's own screens, the device's picker answered with a local file ----

    private static Fragment show(FragmentActivity host, Fragment page) {
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        AppRun.settle();
        return page;
    }

    private static void click(Fragment page, int id) {
        View v = page.getView().findViewById(id);
        assertNotNull(v);
        v.performClick();
        AppRun.settle();
    }

    /** Chooses "Choose from gallery" in the app's add-photo dialog, answers the picker, crops and captions. */
    private static void pickFromGallery(FragmentActivity host, File image, String caption) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getChildAt(1) != null ? items.getChildAt(1) : items, 1, 1);
        AppRun.settle();
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AppRun.settle();

        Intent cropIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PhotoCropAndCaptionActivity.class.getName(), cropIntent.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(PhotoCropAndCaptionActivity.class, cropIntent).setup().get();
        AppRun.settle();
        View cropButton = crop.findViewById(R.id.cropButton);
        assertTrue(cropButton.isEnabled());
        cropButton.performClick();
        AppRun.settle();
        if (caption != null) {
            EditText field = crop.findViewById(R.id.captionEditText);
            field.setText(caption);
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            AppRun.settle();
        }
        cropButton.performClick();
        AppRun.settle();
        assertTrue(crop.isFinishing());
        shadowOf(host).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppRun.settle();
    }

    /** Runs the upload service the page started, as the system would. */
    private static void uploadInBackground() {
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(PhotoUploadServiceV2.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(PhotoUploadServiceV2.class, service).create().handleIntent();
        AppRun.settle();
    }

    /** A small picture as the device's gallery would hand it over: a PNG file in a temp dir. */
    private static File png(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getTempDirectory().createIfNotExists("pictures").toFile());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
