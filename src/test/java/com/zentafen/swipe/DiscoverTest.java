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
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.matchlocal.flows.newdiscover.search.SearchFeedFragment;
import com.zentafen.matchlocal.flows.newdiscover.search.feed.SearchFeedAdapter;
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.FeedEntity;
import com.zentafen.matchlocal.flows.newdiscover.whatif.WhatIfActivity;
import com.zentafen.matchlocal.flows.newdiscover.whatif.WhatIfCirclesView;
import com.zentafen.matchlocal.flows.newdiscover.whatif.WhatIfFragment;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Tab 1, Discover, signed in as alex@example.com (a man seeking women, Dallas): the sections, the
 * search feed over the members the server holds, its sort and filters, and "What if".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w400dp-h2400dp")
public class DiscoverTest {
    private static final int ALEX = 1001;
    private static final int RILEY = 1004;

    /** Job 28: the feed lists the women near Alex; a card likes, opens the profile, asks for premium to message. */
    @Test
    public void searchFeedShowsMembersAndLikesReachTheServer() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        Activity screen = run.launch();
        // the sections come from the server's recommended answer (Riley seeks a man of Alex's age)
        assertTrue(AppRun.visibleTexts(screen), AppRun.visibleTexts(screen).contains(screen.getString(R.string.discover_just_for_you)));

        SearchFeedFragment feed = openFeed(screen);
        // within 50 miles, with photos, in match-pick order: those who seek Alex first
        assertEquals(Arrays.asList("Riley", "Morgan", "Quinn"), names(feed));
        assertTrue(AppRun.visibleTexts(screen).contains("Showing 3 results"));
        assertTrue(AppRun.visibleTexts(screen).contains("Riley, 31"));
        // her card shows her photo, fetched from the server
        AppRun.photoShown(all(card(feed, 0), ImageView.class).get(0));

        View riley = card(feed, 0);
        click(withText(riley, "Like"));
        AppRun.settle();
        assertTrue(run.server.members().byId(ALEX).likes.contains(RILEY));
        assertEquals("Liked", ((TextView) withText(card(feed, 0), "Liked")).getText().toString());

        // messaging Morgan, who is not messageable, needs premium: the subscription screen opens
        click(withText(card(feed, 1), "Message"));
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // the card opens the profile
        click(card(feed, 2));
        assertEquals(ProfileG4Activity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** Job 29: a sort reorders the feed, an age range and an appearance answer narrow it; all kept after a restart. */
    @Test
    public void sortAndFiltersChangeTheFeedAndAreKept() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        Activity screen = run.launch();
        SearchFeedFragment feed = openFeed(screen);
        // the first visit opens the settings sheet: show results
        click(withText(dialog(screen, "SearchSettingsFragment"), "Show results"));
        AppRun.settle();
        assertEquals(Arrays.asList("Riley", "Morgan", "Quinn"), names(feed));

        // sort by activity date: the most recently active first
        click(feed.requireView().findViewById(R.id.sortIcon));
        AppRun.settle();
        click(dialog(screen, "SearchSortFragment").findViewById(R.id.activity_date));
        AppRun.settle();
        assertEquals(Arrays.asList("Morgan", "Quinn", "Riley"), names(feed));

        // age 25 to 45: Quinn (48) leaves
        click(feed.requireView().findViewById(R.id.quickFilterAgeTextView));
        AppRun.settle();
        View ages = dialog(screen, "AgeDialogSheet");
        List<NumberPicker> pickers = all(ages, NumberPicker.class);
        pickers.get(0).setValue(25);
        pickers.get(1).setValue(45);
        click(withText(ages, "Save"));
        AppRun.settle();
        assertEquals(Arrays.asList("Morgan", "Riley"), names(feed));

        // the app starts again: the sort and the age range are kept
        screen = run.launch();
        feed = openFeed(screen);
        assertEquals(Arrays.asList("Morgan", "Riley"), names(feed));
        assertEquals(screen.getString(R.string.range_x_to_y, 25, 45),
                ((TextView) feed.requireView().findViewById(R.id.quickFilterAgeTextView)).getText().toString());
        click(feed.requireView().findViewById(R.id.sortIcon));
        assertTrue(((android.widget.RadioButton) dialog(screen, "SearchSortFragment").findViewById(R.id.activity_date)).isChecked());
        click(withText(dialog(screen, "SearchSortFragment"), "Done"));

        // height 5' 7" and up, then the appearance answer "only within my height range": Morgan (5' 6") leaves
        click(feed.requireView().findViewById(R.id.quickFilterHeightTextView));
        AppRun.settle();
        View heights = dialog(screen, "HeightDialogSheetFragment");
        NumberPicker lowest = all(heights, NumberPicker.class).get(0);
        lowest.setValue(Arrays.asList(lowest.getDisplayedValues()).indexOf("5' 7\""));
        click(withText(heights, "Save"));
        AppRun.settle();
        assertEquals("the height range alone is a preference", Arrays.asList("Morgan", "Riley"), names(feed));

        click(feed.requireView().findViewById(R.id.quickFilterMoreTextView));
        AppRun.settle();
        click(withText(dialog(screen, "SearchSettingsFragment"), "Appearance"));
        AppRun.settle();
        View appearance = dialog(screen, "AppearanceSettingsFragment");
        ExpandableListView list = appearance.findViewById(R.id.expandableList);
        list.expandGroup(0);
        AppRun.settle();
        int row = 0;
        while (row < list.getChildCount() && withText(list.getChildAt(row), "Only show members within my height range") == null) {
            row++;
        }
        assertTrue("the height row is shown", row < list.getChildCount());
        int flat = list.getFirstVisiblePosition() + row;
        list.performItemClick(list.getChildAt(row), flat, list.getItemIdAtPosition(flat));
        click(appearance.findViewById(R.id.backArrow));
        AppRun.settle();
        click(withText(dialog(screen, "SearchSettingsFragment"), "Show results"));
        AppRun.settle();
        assertEquals(Arrays.asList("Riley"), names(feed));
    }

    /** Job 29, the zero state: filters nobody meets show it, with no result cards. */
    @Test
    public void filtersNobodyMeetsShowTheZeroState() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        Activity screen = run.launch();
        SearchFeedFragment feed = openFeed(screen);
        click(feed.requireView().findViewById(R.id.quickFilterAgeTextView));
        AppRun.settle();
        View ages = dialog(screen, "AgeDialogSheet");
        List<NumberPicker> pickers = all(ages, NumberPicker.class);
        pickers.get(0).setValue(60);
        pickers.get(1).setValue(70);
        click(withText(ages, "Save"));
        AppRun.settle();
        assertTrue(names(feed).toString(), names(feed).isEmpty());
        assertEquals(View.VISIBLE, feed.requireView().findViewById(R.id.searchFeedZeroState).getVisibility());
        assertTrue(AppRun.visibleTexts(screen).contains(screen.getString(R.string.search_feed_zero_state_title)));
    }

    /** Job 30: "What if" shows the singles a wider search would add (older: Morgan, 43) and lists them. */
    @Test
    public void whatIfShowsItsOwnResult() throws Exception {
        AppRun run = new AppRun();
        run.signIn("alex@example.com", "swipe123");
        Activity screen = run.launch();
        // the sections the server's answer yields: the What if row turns to its page
        click(withText(screen.getWindow().getDecorView(), screen.getString(R.string.discover_whatif_section)));
        WhatIfFragment whatIf = (WhatIfFragment) fragment(screen, f -> f instanceof WhatIfFragment);
        // the first visit: the top card shows the first idea, with the shuffle button
        String texts = AppRun.visibleTexts(screen);
        assertEquals(texts, "What if they were a little older?",
                ((TextView) whatIf.requireView().findViewById(R.id.whatIfIntroTitleTextView1)).getText().toString());
        assertEquals(View.VISIBLE, whatIf.requireView().findViewById(R.id.introShuffleFab).getVisibility());
        // the circles: the one single's photo, fetched from the server
        List<ImageView> circles = new ArrayList<>();
        for (WhatIfCirclesView row : all(whatIf.requireView(), WhatIfCirclesView.class)) {
            circles.addAll(all(row, ImageView.class));
        }
        assertFalse(circles.isEmpty());
        AppRun.photoShown(circles.get(0));

        click(whatIf.requireView().findViewById(R.id.whatIfIntroCtaButton1));
        Intent next = nextStarted(screen);
        assertEquals(WhatIfActivity.class.getName(), next.getComponent().getClassName());
        Activity results = Robolectric.buildActivity(WhatIfActivity.class, next).setup().get();
        AppRun.settle();
        String shown = AppRun.visibleTexts(results);
        assertTrue(shown, shown.contains("1 single"));
        assertTrue(shown, shown.contains("Morgan, 43"));
    }

    // --- driving the app's screens ---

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

    /** The root view of the shown dialog fragment with this tag (the last one shown). */
    private static View dialog(Activity screen, String tag) {
        Fragment f = fragment(screen, x -> tag.equals(x.getTag()) && x.isAdded() && !x.isRemoving());
        assertNotNull(tag, f);
        DialogFragment d = (DialogFragment) f;
        assertNotNull(tag, d.getDialog());
        assertFalse(tag, !d.getDialog().isShowing());
        return d.getDialog().getWindow().getDecorView();
    }
}
