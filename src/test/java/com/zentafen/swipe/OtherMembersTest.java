package com.zentafen.swipe;

import static com.zentafen.swipe.AppRun.fragment;
import static com.zentafen.swipe.AppRun.withText;
import static com.zentafen.swipe.AppRun.all;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.matchlocal.flows.newdiscover.search.SearchFeedFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.feed.SearchFeedAdapter;
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.FeedEntity;
import com.zentafen.matchlocal.flows.photogallery.GalleryActivity;
import com.zentafen.matchlocal.flows.photogallery.PhotoFragment;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.flows.profile.ReportConcernActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.server.MemberStore;
import com.zentafen.server.OtherMembersEndpoints;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Other members, signed in as alex@example.com: a member opened from the search feed (Riley, the
 * first card), her profile's options menu (block, report, remove from search; the search card's
 * own menu removes too), and her photos in the gallery (like; comment is for subscribers).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w400dp-h2400dp")
public class OtherMembersTest {
    private static final int ALEX = 1001;
    private static final int RILEY = 1004;

    /** Job 18: a search card opens the member's profile, loaded from the server. */
    @Test
    public void aSearchCardOpensTheMembersProfile() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        Activity profile = openRiley(run);
        String texts = AppRun.visibleTexts(profile);
        assertTrue(texts, texts.contains("Riley"));
        assertTrue(texts, texts.contains("Plano, TX"));
        assertTrue(texts, texts.contains("5'8\""));
        assertTrue(texts, texts.contains("Designer who sketches on every napkin."));
        // about her date: the ages and heights she seeks
        assertTrue(texts, texts.contains("Men, 25-38, within 50 miles"));
        assertTrue(texts, texts.contains("5'9\" to 6'4\""));
        // her one photo, fetched from the server
        assertEquals(1, photos(profile).size());
        AppRun.photoShown(photos(profile).get(0));
    }

    /** Job 19: the profile menu blocks Riley (she leaves Alex's search), then unblocks her. */
    @Test
    public void theProfileMenuBlocksThenUnblocks() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        Activity profile = openRiley(run);

        PopupMenu menu = openMenu(profile);
        MenuItem block = menu.getMenu().findItem(R.id.action_block);
        assertEquals("Block", block.getTitle().toString());
        choose(menu, block);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals("Riley can no longer contact you", ShadowToast.getTextOfLatestToast());
        assertTrue(held(run).blocked(ALEX, RILEY));

        // the feed, opened again, no longer shows her
        Activity tabs = run.launch();
        assertFalse(names(openFeed(tabs)).contains("Riley"));

        // back on her profile the menu offers unblock, which needs no confirmation
        menu = openMenu(profile);
        MenuItem unblock = menu.getMenu().findItem(R.id.action_block);
        assertEquals("Unblock", unblock.getTitle().toString());
        choose(menu, unblock);
        assertEquals("Riley can contact you again", ShadowToast.getTextOfLatestToast());
        assertFalse(held(run).blocked(ALEX, RILEY));
    }

    /** Job 21: the profile menu's report opens the report screen; a reason and a note reach the server. */
    @Test
    public void aReportWithAReasonReachesTheServer() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        Activity profile = openRiley(run);
        PopupMenu menu = openMenu(profile);
        choose(menu, menu.getMenu().findItem(R.id.action_report));

        Intent next = nextStarted(profile);
        assertEquals(ReportConcernActivity.class.getName(), next.getComponent().getClassName());
        Activity report = Robolectric.buildActivity(ReportConcernActivity.class, next).setup().get();
        View send = withText(report.getWindow().getDecorView(), "Send report");
        assertFalse("no reason chosen yet", send.isEnabled());
        ((RadioButton) withText(report.getWindow().getDecorView(), "Fake profile")).performClick();
        ((EditText) all(report.getWindow().getDecorView(), EditText.class).get(0)).setText("Photos are of a model");
        click(send);

        assertTrue(report.isFinishing());
        assertEquals("Thanks. Your report was sent.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, held(run).reports.size());
        OtherMembersEndpoints.Report sent = held(run).reports.get(0);
        assertEquals(ALEX, sent.by);
        assertEquals(RILEY, sent.userId);
        assertEquals(4, sent.reason);
        assertEquals("Photos are of a model", sent.comment);
    }

    /** Job 22: a tapped photo opens the gallery, where liking it likes Riley. */
    @Test
    public void likingAPhotoInTheGalleryLikesTheMember() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        Activity gallery = openGallery(openRiley(run));
        PhotoFragment photo = shownPhoto(gallery);
        AppRun.photoShown(photo.requireView().findViewById(R.id.photo_image_view));
        click(photo.requireView().findViewById(R.id.likes_image));
        // the like animation plays, then the like goes out
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppRun.settle();
        assertTrue(run.server.members().byId(ALEX).likes.contains(RILEY));
    }

    /** Jobs 20 and 22 for a member without a subscription: comment and remove from search ask for one. */
    @Test
    public void withoutASubscriptionCommentAndRemoveFromSearchOpenTheUpsell() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        Activity profile = openRiley(run);
        Activity gallery = openGallery(profile);
        comment(shownPhoto(gallery), "Great sketch!");
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(gallery).getComponent().getClassName());
        assertTrue(held(run).comments.isEmpty());

        PopupMenu menu = openMenu(profile);
        choose(menu, menu.getMenu().findItem(R.id.action_remove_from_search));
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        assertFalse(held(run).hidden(ALEX, RILEY));
    }

    /** Jobs 20 and 22 for a subscriber (set by the test): the comment is sent; Riley leaves search and comes back. */
    @Test
    public void aSubscriberCommentsAndRemovesFromSearch() throws Exception {
        AppRun run = new AppRun();
        MemberStore.Member alex = run.server.members().byId(ALEX);
        alex.premium = true;
        run.signIn("alex@example.com", "swipe123");
        Activity profile = openRiley(run);
        Activity gallery = openGallery(profile);
        // Send waits for words: an empty comment can't be sent
        assertFalse(shownPhoto(gallery).requireView().findViewById(R.id.gallery_comment_send).isEnabled());
        comment(shownPhoto(gallery), "Great sketch!");
        assertEquals("Your photo comment is on its way", ShadowToast.getTextOfLatestToast());
        assertEquals("Great sketch!", held(run).comments.get(RILEY + "-1").get(0).text);

        PopupMenu menu = openMenu(profile);
        choose(menu, menu.getMenu().findItem(R.id.action_remove_from_search));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals("Riley was removed from your search", ShadowToast.getTextOfLatestToast());
        assertTrue(held(run).hidden(ALEX, RILEY));

        menu = openMenu(profile);
        MenuItem restore = menu.getMenu().findItem(R.id.action_remove_from_search);
        assertEquals("Restore to search", restore.getTitle().toString());
        choose(menu, restore);
        assertEquals("Riley was restored to your search", ShadowToast.getTextOfLatestToast());
        assertFalse(held(run).hidden(ALEX, RILEY));

        // the search card's own menu removes her too (through the search event handler)
        Activity tabs = run.launch();
        SearchFeedFragment feed = openFeed(tabs);
        assertTrue(names(feed).contains("Riley"));
        click(withText(card(feed, 0), "\u2026"));
        click(withText(sheet(tabs, "MoreOptionsDialogSheet"), "Remove from search"));
        assertTrue(held(run).hidden(ALEX, RILEY));
        assertFalse(names(feed).contains("Riley"));
    }

    /** What the server holds about blocks, reports, comments and search removals. */
    private static OtherMembersEndpoints.State held(AppRun run) {
        return OtherMembersEndpoints.state(run.server.members());
    }

    // --- driving the app's screens ---

    /** From the start: the tabs, the search feed, Riley's card; returns her profile screen. */
    private static Activity openRiley(AppRun run) throws Exception {
        Activity tabs = run.launch();
        SearchFeedFragment feed = openFeed(tabs);
        assertEquals("Riley", names(feed).get(0));
        click(card(feed, 0));
        Intent next = nextStarted(tabs);
        assertEquals(ProfileG4Activity.class.getName(), next.getComponent().getClassName());
        Activity profile = Robolectric.buildActivity(ProfileG4Activity.class, next).setup().get();
        AppRun.settle();
        return profile;
    }

    /** The profile's first photo tapped: the gallery. */
    private static Activity openGallery(Activity profile) {
        click(photos(profile).get(0));
        Intent next = nextStarted(profile);
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().get();
        AppRun.settle();
        return gallery;
    }

    private static PhotoFragment shownPhoto(Activity gallery) {
        PhotoFragment photo = (PhotoFragment) fragment(gallery, f -> f instanceof PhotoFragment && f.isResumed());
        assertNotNull(photo);
        return photo;
    }

    private static void comment(PhotoFragment photo, String text) {
        ((EditText) photo.requireView().findViewById(R.id.gallery_comment_edit_text)).setText(text);
        click(photo.requireView().findViewById(R.id.gallery_comment_send));
    }

    /** The profile's photos: the images that open the gallery when tapped. */
    private static List<ImageView> photos(Activity profile) {
        View body = profile.findViewById(R.id.profileG4Body);
        assertNotNull(body);
        List<ImageView> photos = new ArrayList<>();
        for (ImageView image : all(body, ImageView.class)) {
            if (image.hasOnClickListeners()) {
                photos.add(image);
            }
        }
        return photos;
    }

    private static PopupMenu openMenu(Activity profile) {
        click(profile.findViewById(R.id.moreOptions));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        return menu;
    }

    /** Picks a menu item as a tap on it does: the menu's own click listener. */
    private static void choose(PopupMenu menu, MenuItem item) {
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        AppRun.settle();
    }

    private static SearchFeedFragment openFeed(Activity screen) {
        click(withText(screen.getWindow().getDecorView(), screen.getString(R.string.discover_search_cta)));
        AppRun.settle();
        SearchFeedFragment feed = (SearchFeedFragment) fragment(screen, f -> f instanceof SearchFeedFragment && f.isAdded());
        assertNotNull(feed);
        return feed;
    }

    private static List<String> names(SearchFeedFragment feed) {
        RecyclerView list = feed.requireView().findViewById(R.id.searchFeedRecyclerView);
        List<String> names = new ArrayList<>();
        for (FeedEntity item : ((SearchFeedAdapter) list.getAdapter()).getCurrentList()) {
            names.add(item.getName());
        }
        return names;
    }

    private static View card(SearchFeedFragment feed, int position) {
        RecyclerView list = feed.requireView().findViewById(R.id.searchFeedRecyclerView);
        list.scrollToPosition(position);
        AppRun.settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("card " + position, holder);
        return holder.itemView;
    }

    private static Intent nextStarted(Activity screen) {
        Intent next = AppRun.nextStarted(screen);
        assertNotNull(next);
        return next;
    }

    private static void click(View view) {
        assertNotNull(view);
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        AppRun.settle();
    }

    /** The root view of the shown dialog fragment with this tag. */
    private static View sheet(Activity screen, String tag) {
        Fragment f = fragment(screen, x -> tag.equals(x.getTag()) && x.isAdded() && !x.isRemoving());
        assertNotNull(tag, f);
        android.app.Dialog d = ((androidx.fragment.app.DialogFragment) f).getDialog();
        assertTrue(tag, d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }
}
