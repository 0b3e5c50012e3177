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
import com.zentafen.matchlocal.flows.newonboarding.photos.OnboardingPhotoGridFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.photos.OnboardingPrimaryPhotoFragmentV2;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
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
        // registered from the welcome screen, the new member is taken to onboarding; the survey
        // pages before the photo pages are passed over with their own Skip / Continue
        NewOnboardingActivity onboarding = registerAndOpenOnboarding(run, "robin@example.com");
        int me = Integer.parseInt(CurrentUser.getCurrentUser().getUserId());
        Fragment primary = skipToPage(onboarding, OnboardingPrimaryPhotoFragmentV2.class);

        // the primary photo page: Add photo, Choose from gallery, crop, caption, Done
        click(primary, R.id.addPhotoButton);
        pickFromGallery(onboarding, png(Color.RED), "Me at the lake");
        uploadInBackground();

        // the upload goes on in the background and the pager moves on to the "more photos" grid:
        // two more, one with a caption, then Continue
        Fragment grid = currentPage(onboarding);
        assertEquals(OnboardingPhotoGridFragmentV2.class, grid.getClass());
        assertTrue(!grid.getView().findViewById(R.id.continueButton).isEnabled());
        File green = png(Color.GREEN);
        clickAddSlot(grid);
        pickFromGallery(onboarding, green, "Hiking with friends");
        clickAddSlot(grid);
        pickFromGallery(onboarding, png(Color.BLUE), null);
        // the green picture picked again is refused with the page's word
        clickAddSlot(grid);
        choosePicture(onboarding, green);
        pause();
        assertEquals("You've already selected that photo.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(grid, R.id.continueButton);
        uploadInBackground();
        assertEquals(pagePosition(onboarding, grid) + 1, pagePosition(onboarding, currentPage(onboarding)));
        leaveScreens(onboarding);

        List<PhotoEndpoints.StoredPhoto> held = PhotoEndpoints.storedOf(me);
        assertEquals(3, held.size());
        assertTrue(held.get(0).primary);
        assertEquals("Me at the lake", held.get(0).caption);
        assertEquals("Hiking with friends", held.get(1).caption);
        assertTrue(!java.util.Arrays.equals(held.get(1).bytes, held.get(2).bytes));

        // the app started again lands on the tabs; My profile's photos open the gallery on the
        // photos the server holds, each picture loaded by its URL
        Activity gallery = openGallery(openMyProfile(run.launch()));
        androidx.viewpager.widget.ViewPager pager = gallery.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        String texts = AppRun.visibleTexts(gallery);
        assertTrue(texts, texts.contains("Me at the lake"));
        pager.setCurrentItem(1, false);
        AppRun.settle();
        assertTrue(AppRun.visibleTexts(gallery).contains("Hiking with friends"));
    }

    @Test
    public void settingAnotherPrimaryAndDeletingOneShowOnTheNextLoad() throws Exception {
        AppRun run = new AppRun();
        run.signIn("sam@example.com", "swipe123");
        int me = Integer.parseInt(CurrentUser.getCurrentUser().getUserId());
        uploadThroughService(png(Color.RED), png(Color.GREEN), png(Color.BLUE));
        String second = PhotoEndpoints.storedOf(me).get(1).id;
        String third = PhotoEndpoints.storedOf(me).get(2).id;
        Activity landing = run.launch();

        // My profile's photos open the gallery; second photo: overflow menu, Set as primary,
        // confirmed, and the gallery puts it first
        Activity profile = openMyProfile(landing);
        Activity gallery = openGallery(profile);
        androidx.viewpager.widget.ViewPager pager = gallery.findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        AppRun.settle();
        chooseFromOverflow(gallery, gallery.getString(R.string.set_as_primary));
        assertEquals(gallery.getString(R.string.primary_photo_changed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(second, photosShown(gallery).get(0).getPhotoId());
        leaveScreens(gallery, profile);

        // next load: the new primary comes first; then the third photo is deleted
        profile = openMyProfile(landing);
        gallery = openGallery(profile);
        pager = gallery.findViewById(R.id.viewpager);
        assertEquals(second, photosShown(gallery).get(0).getPhotoId());
        pager.setCurrentItem(2, false);
        AppRun.settle();
        assertEquals(third, photosShown(gallery).get(2).getPhotoId());
        chooseFromOverflow(gallery, gallery.getString(R.string.delete_this_photo));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(gallery.isFinishing());
        leaveScreens(gallery, profile);

        gallery = openGallery(openMyProfile(landing));
        assertEquals(2, photosShown(gallery).size());
        assertEquals(second, photosShown(gallery).get(0).getPhotoId());
        assertTrue(photosShown(gallery).stream().noneMatch(p -> p.getPhotoId().equals(third)));
    }

    @Test
    public void myProfilePhotosShowAfterAReloadAndOpenTheGallery() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        int me = Integer.parseInt(CurrentUser.getCurrentUser().getUserId());
        Activity landing = run.launch();

        // Me -> My profile -> Add photo: the picker answered with an empty file shows the server's word
        Activity profile = openMyProfile(landing);
        File empty = File.createTempFile("empty", ".jpg", RuntimeEnvironment.getTempDirectory().createIfNotExists("pictures").toFile());
        addPhoto(profile, empty);
        assertEquals("Please choose a photo to upload.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, PhotoEndpoints.storedOf(me).size());

        // two real pictures go up through the same button; the indicator counts them
        addPhoto(profile, png(Color.YELLOW));
        addPhoto(profile, png(Color.GREEN));
        assertEquals(2, PhotoEndpoints.storedOf(me).size());
        assertEquals("1/2", ((android.widget.TextView) profile.findViewById(R.id.photosViewPagerIndicator)).getText().toString());
        leaveScreens(profile);

        // My profile opened again shows them: the member's profile (with what the member seeks)
        // is shown, then the photos are asked for
        profile = openMyProfile(landing);
        androidx.viewpager.widget.ViewPager photos = profile.findViewById(R.id.profilePhotosViewPager);
        assertEquals(2, photos.getAdapter().getCount());
        assertTrue(profile.findViewById(R.id.photoIndicatorContainer).isShown());

        // a tapped photo opens the gallery on the own photos; its caption dialog: over 140
        // characters shows the limit
        Activity gallery = openGallery(profile);
        assertEquals(2, photosShown(gallery).size());
        chooseFromOverflow(gallery, gallery.getString(R.string.add_caption_button_label));
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                ((FragmentActivity) gallery).getSupportFragmentManager().findFragmentByTag("PhotoCaptionDialogFragment");
        assertNotNull(dialog);
        EditText field = dialog.getDialog().findViewById(R.id.compose_photo_caption);
        field.setText(new String(new char[141]).replace('\0', 'a'));
        AppRun.settle();
        assertEquals(gallery.getString(R.string.compose_characters_max, 140), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** My profile's Add photo: the device's picker answered with the file, which is uploaded. */
    private static void addPhoto(Activity profile, File picture) {
        profile.findViewById(R.id.addPhotoFab).performClick();
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppRun.settle();
    }

    /** The tabs' Me page, then the member's name: My profile, showing the member's profile and photos. */
    private static Activity openMyProfile(Activity landing) {
        ((ViewGroup) landing.findViewById(R.id.landing_bottom_bar)).getChildAt(4).performClick();
        AppRun.settle();
        AppRun.fragment(landing, f -> f instanceof com.zentafen.matchlocal.flows.me.MyProfileDashboardFragment)
                .requireView().findViewById(R.id.handle).performClick();
        Intent open = startedActivity(landing, com.zentafen.matchlocal.flows.myprofile.MyProfileActivity.class);
        Activity profile = Robolectric.buildActivity(com.zentafen.matchlocal.flows.myprofile.MyProfileActivity.class, open).setup().get();
        AppRun.settle();
        return profile;
    }

    /** Uploads pictures through the app's own onboarding upload service (the V2 photo list). */
    private static void uploadThroughService(File... pictures) {
        java.util.ArrayList<com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData> list = new java.util.ArrayList<>();
        for (File f : pictures) {
            list.add(new com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData(java.util.UUID.randomUUID().toString(),
                    Uri.fromFile(f), null, "", list.isEmpty(), list.size() + 1, 0, false,
                    com.zentafen.matchlocal.flows.newonboarding.photos.PhotoOrigin.GALLERY));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoUploadServiceV2.class);
        intent.putParcelableArrayListExtra("KEY_PHOTO_DATA_LIST", list);
        Robolectric.buildIntentService(PhotoUploadServiceV2.class, intent).create().handleIntent();
        AppRun.settle();
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<com.zentafen.android.networklib.model.Photo> photosShown(Activity gallery) {
        return (java.util.List<com.zentafen.android.networklib.model.Photo>) gallery.getIntent().getSerializableExtra("PHOTOS");
    }

    /** Taps the current page's overflow icon and the named item of its popup menu. */
    private static void chooseFromOverflow(Activity gallery, String title) {
        View overflow = null;
        for (Fragment page : ((FragmentActivity) gallery).getSupportFragmentManager().getFragments()) {
            if (page instanceof com.zentafen.matchlocal.flows.photogallery.PhotoFragment && page.isResumed()) {
                overflow = page.getView().findViewById(R.id.overflow_icon);
            }
        }
        assertNotNull(overflow);
        overflow.performClick();
        AppRun.settle();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        android.view.MenuItem item = null;
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (title.contentEquals(popup.getMenu().getItem(i).getTitle())) {
                item = popup.getMenu().getItem(i);
            }
        }
        assertNotNull(title, item);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        AppRun.settle();
    }

    /** Taps My profile's shown (first) photo, which opens the gallery on the member's own photos. */
    private static Activity openGallery(Activity myProfile) throws InterruptedException {
        androidx.viewpager.widget.ViewPager photos = myProfile.findViewById(R.id.profilePhotosViewPager);
        idleUntil(() -> photos.getChildCount() > 0);
        photos.getChildAt(0).performClick();
        Intent open = startedActivity(myProfile, com.zentafen.matchlocal.flows.photogallery.GalleryActivity.class);
        Activity gallery = Robolectric.buildActivity(com.zentafen.matchlocal.flows.photogallery.GalleryActivity.class, open).setup().get();
        AppRun.settle();
        return gallery;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the grid's "add" slot (the last item). */
    private static void clickAddSlot(Fragment grid) {
        RecyclerView list = grid.getView().findViewById(R.id.photosRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View add = list.getChildAt(list.getChildCount() - 1);
        assertNotNull(add);
        add.performClick();
        AppRun.settle();
    }

    // ---- helpers: the app's own screens, the device's picker answered with a local file ----

    private static void click(Fragment page, int id) {
        View v = page.getView().findViewById(id);
        assertNotNull(v);
        v.performClick();
        AppRun.settle();
    }

    /** Chooses "Choose from gallery" in the app's add-photo dialog, answers the picker, crops and captions. */
    private static void pickFromGallery(FragmentActivity host, File image, String caption) throws Exception {
        choosePicture(host, image);
        idleUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);

        Intent cropIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PhotoCropAndCaptionActivity.class.getName(), cropIntent.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(PhotoCropAndCaptionActivity.class, cropIntent).setup().get();
        View cropButton = crop.findViewById(R.id.cropButton);
        // the picture is decoded in the background before the crop button is enabled
        idleUntil(cropButton::isEnabled);
        assertTrue(cropButton.isEnabled());
        // the toolbar's title stands apart from its Back label
        assertTrue(crop.findViewById(R.id.toolbarTitle).getLeft() > crop.findViewById(R.id.toolbarBackNavigation).getRight());
        cropButton.performClick();
        pause();
        if (caption != null) {
            EditText field = crop.findViewById(R.id.captionEditText);
            field.setText(caption);
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            pause();
        }
        cropButton.performClick();
        idleUntil(crop::isFinishing);
        assertTrue(crop.isFinishing());
        shadowOf(host).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // a member takes a moment before the next pick (the crop screen names its file by the second)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Chooses "Choose from gallery" in the app's add-photo dialog and answers the picker with the image. */
    private static void choosePicture(FragmentActivity host, File image) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getChildAt(1) != null ? items.getChildAt(1) : items, 1, 1);
        idleUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /** Lets the main looper run, in short steps, until the condition holds (at most 10 s). */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper run what the last tap posted (half a second). */
    private static void pause() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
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

    // ---- Facebook albums: the photo page's Facebook option, album, photo, upload ----

    @Test
    public void memberImportsAPhotoFromAFacebookAlbumAndItIsUploaded() throws Exception {
        AppRun run = new AppRun();
        // a new member taps "Continue with Facebook" on the registration's email page (the device's
        // Facebook account signs in), registers, and is taken through onboarding to the photo page
        NewOnboardingActivity onboarding = registerAndOpenOnboarding(run, "lakefan@example.com", true);
        int me = Integer.parseInt(CurrentUser.getCurrentUser().getUserId());
        Fragment primary = skipToPage(onboarding, OnboardingPrimaryPhotoFragmentV2.class);

        // the page's Add photo: camera, gallery, then Facebook
        click(primary, R.id.addPhotoButton);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, options.getAdapter().getCount());
        assertEquals("Import from Facebook", String.valueOf(options.getAdapter().getItem(2)));
        options.performItemClick(options.getChildAt(2) != null ? options.getChildAt(2) : options, 2, 2);
        AppRun.settle();

        // the signed-in account's albums (the empty one is left out)
        Intent albumsIntent = startedFor(onboarding, com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity.class);
        Activity albums = Robolectric.buildActivity(com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity.class, albumsIntent).setup().get();
        ListView albumList = albums.findViewById(R.id.fb_albums_list);
        idleUntil(() -> albumList.getAdapter().getCount() > 0);
        assertTrue(!albums.isFinishing());
        assertEquals(2, albumList.getAdapter().getCount());
        assertEquals("Summer", albumList.getAdapter().getItem(1));
        albumList.performItemClick(albumList.getAdapter().getView(1, null, albumList), 1, 1);
        AppRun.settle();

        // the album's photos; Done with none chosen says so, then the second photo is chosen
        Intent photosIntent = startedFor(albums, com.zentafen.matchlocal.flows.facebook.FacebookAlbumPhotosActivity.class);
        Activity photos = Robolectric.buildActivity(com.zentafen.matchlocal.flows.facebook.FacebookAlbumPhotosActivity.class, photosIntent).setup().get();
        android.widget.GridView grid = photos.findViewById(R.id.gridView);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(3, grid.getAdapter().getCount());
        photos.findViewById(R.id.done).performClick();
        assertEquals(photos.getString(R.string.facebook_no_photo_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!photos.isFinishing());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.imageView2).getVisibility());
        photos.findViewById(R.id.done).performClick();
        assertTrue(photos.isFinishing());
        assertEquals(com.facebook.standin.FacebookStandIn.imageUrl("7202"), shadowOf(photos).getResultIntent().getStringExtra("photoUrl"));

        // back through the albums screen to the photo page, which sends the picture to be cropped
        shadowOf(albums).receiveResult(photosIntent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        assertTrue(albums.isFinishing());
        shadowOf(onboarding).receiveResult(albumsIntent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        cropAndKeep(onboarding);
        uploadInBackground();
        assertEquals(OnboardingPhotoGridFragmentV2.class, currentPage(onboarding).getClass());
        leaveScreens(onboarding, albums, photos);

        // the server holds the chosen picture (the Summer album's yellow photo) as the primary photo
        List<PhotoEndpoints.StoredPhoto> held = PhotoEndpoints.storedOf(me);
        assertEquals(1, held.size());
        assertTrue(held.get(0).primary);
        assertEquals(new com.google.gson.Gson().toJsonTree(com.zentafen.android.networklib.model.answers.PhotoSource.Facebook).getAsString(), held.get(0).source);
        java.awt.image.BufferedImage sent = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(held.get(0).bytes));
        assertNotNull(sent);
        int centre = sent.getRGB(sent.getWidth() / 2, sent.getHeight() / 2);
        assertTrue(Integer.toHexString(centre), near(centre, com.facebook.standin.FacebookStandIn.photo("7202").color));

        // a JPEG of a busy picture (its bytes hold "=" and "%"), sent as the ID page sends its
        // picture (a bare image body), is held as the ID photo
        java.awt.image.BufferedImage busy = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random noise = new java.util.Random(13);
        for (int i = 0; i < 64 * 64; i++) {
            busy.setRGB(i % 64, i / 64, noise.nextInt());
        }
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(busy, "jpg", jpeg);
        java.net.HttpURLConnection id = (java.net.HttpURLConnection) new java.net.URL(run.server.host() + "/api/photos/id?photoType=IdCard").openConnection();
        id.setRequestMethod("POST");
        id.setDoOutput(true);
        id.setRequestProperty("Content-Type", "image/jpg");
        id.setRequestProperty("Authorization", CurrentUser.getAboutMe());
        id.getOutputStream().write(jpeg.toByteArray());
        assertEquals(200, id.getResponseCode());
    }

    /** Takes the crop screen the page started, crops without a caption, and hands its result back. */
    private static void cropAndKeep(FragmentActivity host) throws Exception {
        idleUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent cropIntent = startedFor(host, PhotoCropAndCaptionActivity.class);
        Activity crop = Robolectric.buildActivity(PhotoCropAndCaptionActivity.class, cropIntent).setup().get();
        View cropButton = crop.findViewById(R.id.cropButton);
        idleUntil(cropButton::isEnabled);
        assertTrue(cropButton.isEnabled());
        cropButton.performClick();
        pause();
        cropButton.performClick();
        idleUntil(crop::isFinishing);
        assertTrue(crop.isFinishing());
        shadowOf(host).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        pause();
        leaveScreens(crop);
    }

    /** The next activity the screen started for a result that is of the given kind (others, e.g. permission requests, passed over). */
    private static Intent startedFor(Activity screen, Class<? extends Activity> kind) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && kind.getName().equals(next.intent.getComponent().getClassName())) {
                return next.intent;
            }
        }
        throw new AssertionError(kind.getSimpleName() + " was not started");
    }

    /** Whether two colours differ by at most a JPEG's rounding in each channel. */
    private static boolean near(int argb, int rgb) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((argb >> shift) & 0xff) - ((rgb >> shift) & 0xff)) > 12) {
                return false;
            }
        }
        return true;
    }

    // ---- job 14: caption edit and delete reach the server; onboarding photo pages in the pager ----

    @Test
    public void captionAddedEditedAndDeletedInTheGalleryShowOnTheNextLoad() throws Exception {
        AppRun run = new AppRun();
        run.signIn("sam@example.com", "swipe123");
        int me = Integer.parseInt(CurrentUser.getCurrentUser().getUserId());
        uploadThroughService(png(Color.MAGENTA));
        Activity landing = run.launch();
        Activity profile = openMyProfile(landing);
        Activity gallery = openGallery(profile);

        // the page's picture is the one the server serves, fetched and decoded by the app's Picasso
        // (its dispatcher hands finished pictures over in batches, after a short delay)
        android.widget.ImageView image = AppRun.fragment(gallery, f -> f instanceof com.zentafen.matchlocal.flows.photogallery.PhotoFragment)
                .getView().findViewById(R.id.photo_image_view);
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(image.getDrawable()), image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertNotNull(((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap());

        // Add caption: typed into the caption dialog and sent
        chooseFromOverflow(gallery, gallery.getString(R.string.add_caption_button_label));
        sendCaption(gallery, "Sunset at the pier");
        assertEquals("Sunset at the pier", PhotoEndpoints.storedOf(me).get(0).caption);

        // next load: the caption shows; Edit caption replaces it
        leaveScreens(gallery, profile);
        profile = openMyProfile(landing);
        gallery = openGallery(profile);
        assertTrue(AppRun.visibleTexts(gallery).contains("Sunset at the pier"));
        chooseFromOverflow(gallery, gallery.getString(R.string.edit_caption));
        sendCaption(gallery, "  Sunrise at the pier ");
        assertEquals("Sunrise at the pier", PhotoEndpoints.storedOf(me).get(0).caption);

        // next load: Delete caption, confirmed, clears it on the server and on the page
        leaveScreens(gallery, profile);
        profile = openMyProfile(landing);
        gallery = openGallery(profile);
        assertTrue(AppRun.visibleTexts(gallery).contains("Sunrise at the pier"));
        chooseFromOverflow(gallery, gallery.getString(R.string.delete_caption));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals("", PhotoEndpoints.storedOf(me).get(0).caption);
        leaveScreens(gallery, profile);
        gallery = openGallery(openMyProfile(landing));
        assertTrue(!AppRun.visibleTexts(gallery).contains("Sunrise at the pier"));
    }

    /** Types the caption into the gallery's caption dialog and taps its Send button. */
    private static void sendCaption(Activity gallery, String caption) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                ((FragmentActivity) gallery).getSupportFragmentManager().findFragmentByTag("PhotoCaptionDialogFragment");
        assertNotNull(dialog);
        EditText field = dialog.getDialog().findViewById(R.id.compose_photo_caption);
        field.setText(caption);
        dialog.getDialog().findViewById(R.id.send_photo_caption_button).performClick();
        AppRun.settle();
    }

    /** The onboarding pager's current page. */
    private static Fragment currentPage(NewOnboardingActivity onboarding) {
        androidx.viewpager.widget.ViewPager pager = onboarding.findViewById(R.id.onboard_container);
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static int pagePosition(NewOnboardingActivity onboarding, Fragment page) {
        androidx.viewpager.widget.ViewPager pager = onboarding.findViewById(R.id.onboard_container);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i) == page) {
                return i;
            }
        }
        return -1;
    }

    /** Passes over the onboarding pages before the wanted one with each page's Skip (or Continue). */
    private static Fragment skipToPage(NewOnboardingActivity onboarding, Class<? extends Fragment> wanted) {
        for (int i = 0; i < 15 && !wanted.isInstance(currentPage(onboarding)); i++) {
            View page = currentPage(onboarding).getView();
            View button = shownWithText(page, "Skip");
            if (button == null) {
                button = shownWithText(page, "Continue");
            }
            assertNotNull(currentPage(onboarding).getClass().getSimpleName() + ":\n" + AppRun.visibleTexts(onboarding), button);
            while (!button.hasOnClickListeners() && button.getParent() instanceof View) {
                button = (View) button.getParent();
            }
            button.performClick();
            for (int idle = 0; idle < 5; idle++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        }
        assertEquals(wanted, currentPage(onboarding).getClass());
        return currentPage(onboarding);
    }

    private static View shownWithText(View root, String text) {
        View found = AppRun.withText(root, text);
        return found != null && found.isShown() ? found : null;
    }

    private static void leaveScreens(Activity... activities) {
        for (Activity a : activities) {
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(a)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(a);
            }
            // and its pages and their view models (on the process-wide bus until the screen is
            // destroyed), or a later test's registration answer reaches them too
            if (!a.isDestroyed()) {
                android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
                device.callActivityOnPause(a);
                device.callActivityOnStop(a);
                device.callActivityOnDestroy(a);
            }
        }
    }

    /** Registers through the app's registration screens from the welcome screen; opens onboarding. */
    private static NewOnboardingActivity registerAndOpenOnboarding(AppRun run, String email) throws Exception {
        return registerAndOpenOnboarding(run, email, false);
    }

    /** As above; with withFacebook the member first taps the email page's "Continue with Facebook". */
    private static NewOnboardingActivity registerAndOpenOnboarding(AppRun run, String email, boolean withFacebook) throws Exception {
        Activity welcome = run.launch();
        welcome.findViewById(R.id.branding_register_button).performClick();
        pause();
        leaveScreens(welcome);
        Intent open = shadowOf(welcome).getNextStartedActivity();
        FragmentActivity reg = (FragmentActivity) Robolectric.buildActivity(
                com.zentafen.matchlocal.flows.registration.RegistrationActivity.class, open).setup().get();
        AppRun.settle();

        Fragment gender = regPage(reg, com.zentafen.matchlocal.flows.registration.GenderFragment.class);
        regChoose(gender, R.id.genderLayout, 1);
        regFirst(gender.getView(), EditText.class).setText("75201");
        regFirst(gender.getView(), android.widget.Button.class).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        Fragment mail = regPage(reg, com.zentafen.matchlocal.flows.registration.EmailFragment.class);
        if (withFacebook) {
            mail.getView().findViewById(R.id.facebook_button).performClick();
            idleUntil(() -> com.facebook.AccessToken.getCurrentAccessToken() != null);
            pause();
        }
        regFirst(mail.getView(), EditText.class).setText(email);
        regFirst(mail.getView(), android.widget.Button.class).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        Fragment birthday = regPage(reg, com.zentafen.matchlocal.flows.registration.BirthdayFragment.class);
        regChoose(birthday, R.id.monthSpinner, 4);
        regChoose(birthday, R.id.dateSpinner, 14);
        birthday.getView().findViewById(R.id.yearSpinner).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.widget.Adapter years = ((AlertDialog) regPicker(birthday).getDialog()).getListView().getAdapter();
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 30);
        int index = 0;
        while (!year.equals(String.valueOf(years.getItem(index)))) {
            index++;
        }
        regPicker(birthday).dismiss();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        regChoose(birthday, R.id.yearSpinner, index);
        regFirst(birthday.getView(), EditText.class).setText("secret99");
        regFirst(birthday.getView(), android.widget.Button.class).performClick();
        AppRun.settle();

        Fragment username = regPage(reg, com.zentafen.matchlocal.flows.registration.UsernameFragment.class);
        regFirst(username.getView(), EditText.class).setText(email.substring(0, email.indexOf('@')));
        regFirst(username.getView(), android.widget.Button.class).performClick();
        idleUntil(reg::isFinishing);
        Intent next = shadowOf(reg).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(reg).getNextStartedActivity();
        }
        assertEquals(NewOnboardingActivity.class.getName(), next.getComponent().getClassName());
        leaveScreens(reg);
        com.zentafen.matchlocal.cache.OnboardingCache.clear();
        com.zentafen.matchlocal.cache.OnboardingProfileCache.clear();
        com.zentafen.matchlocal.flows.newonboarding.profile.ProfileAnswerStore.clear();
        NewOnboardingActivity onboarding = Robolectric.buildActivity(NewOnboardingActivity.class, next).setup().get();
        androidx.viewpager.widget.ViewPager pager = onboarding.findViewById(R.id.onboard_container);
        idleUntil(() -> pager.getAdapter() != null);
        pause();
        return onboarding;
    }

    /** Opens the registration page's list picker from its anchor and taps the option at index. */
    private static void regChoose(Fragment page, int anchorId, int index) {
        page.getView().findViewById(anchorId).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ListView list = ((AlertDialog) regPicker(page).getDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static com.zentafen.matchlocal.flows.registration.ListDialogFragment regPicker(Fragment page) {
        Fragment picker = AppRun.fragment(page.getChildFragmentManager(),
                f -> f instanceof com.zentafen.matchlocal.flows.registration.ListDialogFragment && f.isAdded());
        assertNotNull("no picker shown", picker);
        return (com.zentafen.matchlocal.flows.registration.ListDialogFragment) picker;
    }

    private static <T extends Fragment> T regPage(FragmentActivity reg, Class<T> type) {
        Fragment page = AppRun.fragment(reg, type::isInstance);
        assertNotNull("no page " + type.getSimpleName(), page);
        return type.cast(page);
    }

    private static <T extends View> T regFirst(View root, Class<T> type) {
        List<T> found = AppRun.all(root, type);
        assertTrue(!found.isEmpty());
        return found.get(0);
    }

    // ---- job 15: the older photo page's batch of more photos, through the batch editor and PhotoUploadHandler ----

    @Test
    public void olderPhotoPageUploadsThePrimaryThenMorePhotosReviewedInTheBatchEditor() throws Exception {
        AppRun run = new AppRun();
        // new members are in the capture-onboarding test's control group: the older pages, whose
        // photo page is the multi-photo one (the server runs no Android.FacebookMultiPhoto test)
        com.zentafen.server.PromptEndpoints.of(run.server).run("Android.CaptureOnboarding", "AA");
        // the device has a camera, so the page offers its photo-source list; the member lets the
        // multi-photo picker read the pictures
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // and a gallery app that picks from the member's photos (the external media store)
        android.content.pm.ResolveInfo gallery = new android.content.pm.ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.PickActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        NewOnboardingActivity onboarding = registerAndOpenOnboarding(run, "juniper@example.com");
        int me = Integer.parseInt(CurrentUser.getCurrentUser().getUserId());
        // the member's own profile as the tabs store it after their profile request: a member still
        // in onboarding has none (SessionHandler.requestProfile has no caller); the photo page uploads only with it
        com.zentafen.matchlocal.prefs.AppPreferences.setCurrentUserProfile(new com.google.gson.Gson().fromJson(
                "{\"userId\":\"" + me + "\"}", com.zentafen.android.networklib.model.Profile.class));
        Fragment page = skipToPage(onboarding,
                com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload.FacebookMultiPhotoUploadFragment.class);
        View moreGrid = page.getView().findViewById(R.id.more_photos_grid);
        assertEquals(View.GONE, moreGrid.getVisibility());

        // the primary photo: tap the photo, Gallery, the picker answered, the square crop, Upload
        click(page, R.id.profile_photo);
        chooseSource(onboarding, page.getString(R.string.GALLERY));
        idleUntil(() -> shadowOf(onboarding).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(onboarding).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
        shadowOf(onboarding).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(Color.RED))));
        idleUntil(() -> shadowOf(onboarding).peekNextStartedActivityForResult() != null);
        Intent cropIntent = startedFor(onboarding, com.soundcloud.android.crop.CropImageActivity.class);
        Activity crop = Robolectric.buildActivity(com.soundcloud.android.crop.CropImageActivity.class, cropIntent).setup().get();
        idleUntil(crop::isFinishing);
        shadowOf(onboarding).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        pause();
        leaveScreens(crop);
        click(page, R.id.upload_photo);
        idleUntil(() -> PhotoEndpoints.storedOf(me).size() == 1 && moreGrid.getVisibility() == View.VISIBLE);
        assertTrue(PhotoEndpoints.storedOf(me).get(0).primary);
        assertEquals(View.VISIBLE, moreGrid.getVisibility());

        // more photos: an empty slot, Gallery, the multi-photo picker answered with three pictures
        click(page, R.id.photo_slot1_empty);
        chooseSource(onboarding, page.getString(R.string.GALLERY));
        idleUntil(() -> shadowOf(onboarding).peekNextStartedActivityForResult() != null);
        Intent multiPicker = startedFor(onboarding, com.gun0912.tedpicker.ImagePickerActivity.class);
        File green = png(Color.GREEN);
        File blue = png(Color.BLUE);
        File yellow = png(Color.YELLOW);
        java.util.ArrayList<Uri> picked = new java.util.ArrayList<>(java.util.Arrays.asList(
                Uri.fromFile(green), Uri.fromFile(blue), Uri.fromFile(yellow)));
        shadowOf(onboarding).receiveResult(multiPicker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(com.gun0912.tedpicker.ImagePickerActivity.EXTRA_IMAGE_URIS, picked));
        pause();

        // the batch editor lists the three (and its "more" cell); the blue one is taken out, Done
        Intent editorIntent = startedActivity(onboarding, com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploadEditorActivity.class);
        Activity editor = Robolectric.buildActivity(com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploadEditorActivity.class, editorIntent).setup().get();
        RecyclerView list = AppRun.all(editor.getWindow().getDecorView(), RecyclerView.class).get(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(R.id.photo_x).performClick();
        AppRun.settle();
        assertEquals(3, list.getAdapter().getItemCount());
        View done = AppRun.withText(editor.getWindow().getDecorView(), "Done");
        assertNotNull(done);
        done.performClick();
        AppRun.settle();
        assertTrue(editor.isFinishing());
        leaveScreens(editor);

        // back on the page (resumed), its grid shows the two photos and the button offers their upload
        resumeAgain(onboarding, page);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.photo_slot1_photo).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.photo_slot2_photo).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.photo_slot3_photo).getVisibility());
        android.widget.Button upload = page.getView().findViewById(R.id.upload_photo);
        assertEquals(page.getString(R.string.upload_additional_photos), upload.getText().toString());

        // Upload: the batch goes to the upload service, each photo through PhotoUploadHandler to the server
        int position = pagePosition(onboarding, page);
        upload.performClick();
        AppRun.settle();
        Intent service = startedService(com.zentafen.matchlocal.services.PhotoUploadService.class);
        Robolectric.buildIntentService(com.zentafen.matchlocal.services.PhotoUploadService.class, service).create().handleIntent();
        idleUntil(() -> PhotoEndpoints.storedOf(me).size() == 3);
        assertEquals(position + 1, pagePosition(onboarding, currentPage(onboarding)));
        leaveScreens(onboarding);

        List<PhotoEndpoints.StoredPhoto> held = PhotoEndpoints.storedOf(me);
        assertEquals(3, held.size());
        assertTrue(held.get(0).primary);
        assertTrue(!held.get(1).primary && !held.get(2).primary);
        assertEquals("onboarding", held.get(1).source);
        // each photo goes up as its own request, sent side by side, so the server may hold them in either order
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(
                        java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(green.toPath())),
                        java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(yellow.toPath())))),
                new java.util.HashSet<>(java.util.Arrays.asList(java.nio.ByteBuffer.wrap(held.get(1).bytes), java.nio.ByteBuffer.wrap(held.get(2).bytes))));
    }

    /** Taps the named source in the page's photo-source list (Facebook, Camera, Gallery). */
    private static void chooseSource(FragmentActivity host, String source) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView items = dialog.findViewById(R.id.uploadList);
        int index = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (source.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                index = i;
            }
        }
        assertTrue(source, index >= 0);
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
        AppRun.settle();
    }

    /** The next activity the screen started (not for a result) that is of the given kind. */
    private static Intent startedActivity(Activity screen, Class<? extends Activity> kind) {
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && kind.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(kind.getSimpleName() + " was not started");
    }

    /** The next service of the given kind the app started. */
    private static Intent startedService(Class<?> kind) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null && kind.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(kind.getSimpleName() + " was not started");
    }

    /** The page paused and resumed, as when the screen it started (the batch editor) is closed. */
    private static void resumeAgain(FragmentActivity host, Fragment page) throws InterruptedException {
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, androidx.lifecycle.Lifecycle.State.RESUMED).commitNow();
        pause();
    }
}
