package com.zentafen.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.EditProfileSurveyResponseEvent;
import com.zentafen.matchlocal.flows.bucketlist.BucketListActivity;
import com.zentafen.matchlocal.flows.editprofile.EditProfileActivity;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.me.MeListItem;
import com.zentafen.matchlocal.flows.myprofile.MyProfileActivity;
import com.zentafen.matchlocal.flows.tutorials.firstname.FirstNameTutorialDialog;
import com.zentafen.matchlocal.flows.tutorials.firstname.FirstnameDialogFragment;
import com.zentafen.matchlocal.prefs.AppPreferences;

import com.zentafen.server.MemberStore;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Me tab of a signed-in member: the dashboard shows the member, and the edit-profile
 * tabs save to the server and show the saved answers once the profile and survey load again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyProfileTest {

    /** Jobs 9, 10, 12 and 17 as steps of one run of the app, each going on from the last; then Alex paid. */
    @Test
    public void meTabEditProfileAboutMeAndInDetail() throws Exception {
        AppRun run = new AppRun();
        Activity landing = meTab(run);
        // the first-name tutorial is not offered to alex
        assertNull(((androidx.fragment.app.FragmentActivity) landing).getSupportFragmentManager()
                .findFragmentByTag(FirstNameTutorialDialog.TAG));
        meTabShowsTheMember(landing);
        aboutMeAnswerIsSavedAndComesBack(run, landing);
        surveyOutlivesTwoRotationsAndAFailedLoadSaysWhy(landing);
        inDetailEssayNeedsItsMinimumAndIsSaved(run, landing);
        usernameSwitchesToFirstName(run, landing);
        paidMemberSeesSubscriberRowsAndNoUpgrade(run);
    }

    /** Job 9 for a member the test set paid: the premium badge and the benefits row, no Upgrade. */
    private static void paidMemberSeesSubscriberRowsAndNoUpgrade(AppRun run) throws Exception {
        run.server.members().byId(1001).premium = true;
        run.signIn("alex@example.com", "swipe123");
        for (int i = 0; i < 10 && !CurrentUser.isPremium(); i++) {
            AppRun.settle();
        }
        View me = mePage(meTab(run.launch()));
        assertTrue(me.findViewById(R.id.premium).isShown());
        row(me, R.id.upgradeToPremium, R.string.me_upgrade_title, false);
        row(me, R.id.subscription_benefits, R.string.sub_benefits_toolbar_title, true);
        row(me, R.id.profileViews, R.string.me_profile_views_title, true);
    }

    /** The dashboard row's title, and whether the member sees the row. */
    private static void row(View me, int id, int title, boolean shown) {
        MeListItem row = me.findViewById(id);
        assertEquals(me.getContext().getString(title), row.getTitleTextView().getText().toString());
        assertEquals(me.getContext().getString(title), shown, row.isShown());
    }

    /**
     * Job 17: the first-name tutorial, which the server offers sam: the landing screen shows it
     * at her start; the introduction asks the server for the name rules, by which the first-name
     * page refuses "Sam2" and takes "Anne-Marie", which the server keeps; her profile, loaded
     * again, shows the first name instead of the username, and her next start offers no tutorial.
     */
    private static void usernameSwitchesToFirstName(AppRun run, Activity alexLanding) throws Exception {
        leave(alexLanding);
        Activity landing = startAs(run, "sam@example.com");
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) landing).getSupportFragmentManager();
        FirstNameTutorialDialog host = (FirstNameTutorialDialog) fm.findFragmentByTag(FirstNameTutorialDialog.TAG);
        assertNotNull("no first-name tutorial at sam's start", host);
        androidx.fragment.app.Fragment intro = host.getChildFragmentManager().findFragmentByTag("UsernameIntroductionDialogFragment");
        assertNotNull(intro);
        intro.getView().findViewById(R.id.continue_button).performClick();
        AppRun.settle();
        androidx.fragment.app.Fragment name = host.getChildFragmentManager().findFragmentByTag(FirstnameDialogFragment.TAG);
        assertNotNull("no first-name page after the name rules", name);
        // the page as the system makes it again after a rotation: a new one with the saved arguments
        FirstnameDialogFragment restored = new FirstnameDialogFragment();
        restored.setArguments(name.getArguments());
        host.showDialog(restored, FirstnameDialogFragment.TAG);
        AppRun.settle();
        name = restored;
        View continueButton = name.getView().findViewById(R.id.continue_button);
        ((EditText) name.getView().findViewById(R.id.nameEditText)).setText("Sam2");
        assertTrue("a name with a digit is refused", !continueButton.isEnabled());
        ((EditText) name.getView().findViewById(R.id.nameEditText)).setText("Anne-Marie");
        assertTrue(continueButton.isEnabled());
        continueButton.performClick();
        AppRun.settle();
        assertEquals("Anne-Marie", run.server.members().byId(1002).profile.get("firstName").getAsString());
        assertEquals("Anne-Marie", AppPreferences.getCurrentUserProfile().getHandle());
        host.getChildFragmentManager().findFragmentByTag("LegacyDialogFragment").getView().findViewById(R.id.continue_button).performClick();
        AppRun.settle();

        leave(landing);
        Activity again = startAs(run, "sam@example.com");
        assertNull(((androidx.fragment.app.FragmentActivity) again).getSupportFragmentManager()
                .findFragmentByTag(FirstNameTutorialDialog.TAG));
    }

    /** Starts the app signed in as the member, as the start harness does (the login first). */
    private static Activity startAs(AppRun run, String email) throws Exception {
        run.signIn(email, "swipe123");
        MemberStore.Member member = run.server.members().byLogin(email);
        for (int i = 0; i < 10 && !String.valueOf(member.userId).equals(com.zentafen.matchlocal.cache.CurrentUser.getUserId()); i++) {
            AppRun.settle();
        }
        AppRun.settle();
        Activity screen = run.launch();
        assertEquals(LandingActivity.class, screen.getClass());
        return screen;
    }

    /** Stops a screen left behind, as a device does when another screen covers it. */
    private static void leave(Activity screen) {
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(screen);
        device.callActivityOnStop(screen);
    }

    /**
     * Job 9: the Me tab shows the member's name and photo from the profile the server holds, and
     * its rows with their titles: a free member is offered Upgrade and sees no subscriber rows.
     */
    private static void meTabShowsTheMember(Activity landing) {
        // the Me page's own views (other tabs' rows, e.g. the inbox's, use the same ids)
        View me = mePage(landing);
        TextView handle = me.findViewById(R.id.handle);
        assertNotNull(AppRun.visibleTexts(landing), handle);
        assertEquals("alex", handle.getText().toString());
        // the photo is the first of Alex's photos, fetched from the server's own photo address
        ImageView photo = me.findViewById(R.id.profileImage);
        for (int i = 0; i < 10 && photo.getDrawable() == null; i++) {
            AppRun.settle();
        }
        assertNotNull("no photo on the Me tab", photo.getDrawable());
        row(me, R.id.upgradeToPremium, R.string.me_upgrade_title, true);
        row(me, R.id.profileViews, R.string.me_profile_views_title, true);
        row(me, R.id.matchPhone, R.string.match_phone, true);
        row(me, R.id.events, R.string.menu_match_events, true);
        row(me, R.id.subscription_benefits, R.string.sub_benefits_toolbar_title, false);
        assertFalse(me.findViewById(R.id.premium).isShown());
    }

    /**
     * Job 11: About my match: the body-type button opens its answers; the ticked answer and the
     * height range are saved, and come back ticked when the edit screen loads again. The height
     * sliders ask about the gender the member seeks and refuse a minimum above the maximum with
     * the code's message. My profile then shows what she seeks: the saved range and answer, and
     * the ages the server holds.
     */
    @Test
    public void aboutMyMatchAnswerIsSavedAndComesBack() throws Exception {
        AppRun run = new AppRun();
        Activity landing = meTab(run, "jordan@example.com");
        EditProfileActivity edit = openEditProfile(landing);
        View match = page(edit, 1);
        match.findViewById(R.id.body_type).performClick();
        AppRun.settle();
        CheckBox athletic = answer(match, "Athletic");
        athletic.performClick();
        match.findViewById(R.id.save_button).performClick();
        AppRun.settle();
        MemberStore.Member jordan = run.server.members().byId(1003);
        assertEquals("2", jordan.answers.get("seekBodyType"));
        assertEquals("60", jordan.answers.get("seekHeightMin"));
        assertEquals("76", jordan.answers.get("seekHeightMax"));

        View again = page(openEditProfile(landing), 1);
        again.findViewById(R.id.body_type).performClick();
        AppRun.settle();
        assertTrue(answer(again, "Athletic").isChecked());
        assertTrue(!answer(again, "Curvy").isChecked());
        click(again.findViewById(R.id.close_button));

        // the height sliders: a minimum above the maximum shows the code's message and the panel
        // stays open; a proper range is saved
        click(again.findViewById(R.id.height));
        ViewGroup bars = again.findViewById(R.id.about_her_seekbar_layout);
        // jordan seeks a man: the questions ask about him
        assertEquals(again.getContext().getString(R.string.ob_tall_min_him),
                ((TextView) bars.getChildAt(0).findViewById(R.id.seek_bar_title)).getText().toString());
        assertEquals(again.getContext().getString(R.string.ob_tall_max_him),
                ((TextView) bars.getChildAt(1).findViewById(R.id.seek_bar_title)).getText().toString());
        SeekBar lowest = bars.getChildAt(0).findViewById(R.id.seek_bar);
        SeekBar highest = bars.getChildAt(1).findViewById(R.id.seek_bar);
        lowest.setProgress(74 - 36);
        highest.setProgress(62 - 36);
        click(again.findViewById(R.id.close_button));
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals(again.getContext().getString(R.string.min_height_message),
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.about_her_layout).getVisibility());
        message.dismiss();
        lowest.setProgress(66 - 36);
        highest.setProgress(73 - 36);
        click(again.findViewById(R.id.close_button));
        click(again.findViewById(R.id.save_button));
        assertEquals("66", jordan.answers.get("seekHeightMin"));
        assertEquals("73", jordan.answers.get("seekHeightMax"));

        mePage(landing).findViewById(R.id.handle).performClick();
        Intent open = shadowOf(landing).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), open.getComponent().getClassName());
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class, open).setup().get();
        AppRun.settle();
        String texts = AppRun.visibleTexts(profile);
        assertTrue(texts, texts.contains("30-50 years old") && texts.contains("5'6\" to 6'1\"") && texts.contains("Athletic"));
    }

    private static void click(View view) {
        view.performClick();
        AppRun.settle();
    }

    /**
     * Job 16: the bucket list, opened from About me, lists the wishes by category; a ticked wish
     * is saved to the server and shows ticked when the list opens again.
     */
    @Test
    public void bucketListWishIsSavedAndComesBack() throws Exception {
        AppRun run = new AppRun();
        Activity landing = meTab(run);
        BucketListActivity list = openBucketList(landing);
        ExpandableListView wishes = list.findViewById(R.id.bucket_list);
        View japan = wish(wishes, "Travel", "Visit Japan");
        assertEquals(View.INVISIBLE, japan.findViewById(R.id.bucket_list_item_check_mark).getVisibility());
        int flat = wishes.getPositionForView(japan);
        wishes.performItemClick(japan, flat, wishes.getItemIdAtPosition(flat));
        list.findViewById(R.id.bucket_list_save).performClick();
        AppRun.settle();
        assertTrue(list.isFinishing());
        assertEquals("1", run.server.members().byId(1001).answers.get("bucketTravel"));

        BucketListActivity again = openBucketList(landing);
        View shown = wish(again.findViewById(R.id.bucket_list), "Travel", "Visit Japan");
        assertEquals(View.VISIBLE, shown.findViewById(R.id.bucket_list_item_check_mark).getVisibility());
    }

    /** Job 10: About me: pick an answer in a question's dialog, save, and it comes back selected. */
    private static void aboutMeAnswerIsSavedAndComesBack(AppRun run, Activity landing) {
        EditProfileActivity edit = openEditProfile(landing);
        // one bucket list link and one Save
        assertEquals(Arrays.asList("Bucket list", "Save"), AppRun.all(page(edit, 0), TextView.class).stream()
                .filter(t -> t.isShown() && ("Save".contentEquals(t.getText()) || "Bucket list".contentEquals(t.getText())))
                .map(t -> t.getText().toString()).collect(java.util.stream.Collectors.toList()));

        Dialog dialog = openQuestion(edit, "My body type");
        CheckBox athletic = checkBox(dialog, "Athletic");
        athletic.performClick();
        dialog.findViewById(R.id.close_button).performClick();
        page(edit, 0).findViewById(R.id.save_button).performClick();
        AppRun.settle();
        assertEquals("2", run.server.members().byId(1001).answers.get("bodyType"));

        // the edit screen again: the survey comes back from the server with the answer selected
        EditProfileActivity again = openEditProfile(landing);
        assertTrue(checkBox(openQuestion(again, "My body type"), "Athletic").isChecked());
        assertTrue(!checkBox(openQuestion(again, "My body type"), "Slender").isChecked());
    }

    /**
     * Job 10's edit screen made again twice, as two rotations do, still has its survey (read back
     * from the store); a survey load that fails shows the failure's message.
     */
    private static void surveyOutlivesTwoRotationsAndAFailedLoadSaysWhy(Activity landing) {
        landing.findViewById(R.id.editFab).performClick();
        ActivityController<EditProfileActivity> controller = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup();
        AppRun.settle();
        controller.recreate();
        AppRun.settle();
        controller.recreate();
        AppRun.settle();
        EditProfileActivity edit = controller.get();
        assertTrue(edit.isSurveyReady());
        assertTrue(checkBox(openQuestion(edit, "My body type"), "Athletic").isChecked());

        EventBus.getDefault().post(new EditProfileSurveyResponseEvent().setFailure(new java.io.IOException("No connection"), null));
        AppRun.settle();
        assertTrue(AppRun.all(edit.getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(t -> "No connection".contentEquals(t.getText())));
    }

    /** Job 12: In detail: a short essay shows the 140-character message; a long one is saved. */
    private static void inDetailEssayNeedsItsMinimumAndIsSaved(AppRun run, Activity landing) {
        EditProfileActivity edit = openEditProfile(landing);
        View inDetail = page(edit, 2);

        EditText essay = inDetail.findViewById(R.id.essay);
        assertEquals("Submit for approval", ((TextView) inDetail.findViewById(R.id.save_button)).getText().toString());
        // emptied, the count names the minimum the tab checks
        essay.setText("x");
        essay.setText("");
        assertEquals("Minimum 140 characters", ((TextView) inDetail.findViewById(R.id.essay_text_count)).getText().toString());
        essay.setText("Too short to say much.");
        inDetail.findViewById(R.id.save_button).performClick();
        AppRun.settle();
        assertEquals(edit.getString(R.string.essay_validation_error), String.valueOf(essay.getError()));
        assertEquals("", run.server.members().byId(1001).essay);

        String text = "I teach middle-school science in Dallas and spend my weekends hiking, cooking for friends "
                + "and looking for the best tacos in Texas. I'd love to meet someone curious and kind.";
        essay.setText(text);
        inDetail.findViewById(R.id.save_button).performClick();
        AppRun.settle();
        assertEquals(text, run.server.members().byId(1001).essay);

        EditProfileActivity again = openEditProfile(landing);
        assertEquals(text, ((EditText) page(again, 2).findViewById(R.id.essay)).getText().toString());
    }

    // ---- steps through the app's own screens -------------------------------------------------

    /**
     * Opens the edit screen (its survey loaded from the server), taps About me's bucket list link
     * and starts the screen it asks for, the edit screen's state saved first as a device does when
     * another screen covers it.
     */
    private static BucketListActivity openBucketList(Activity landing) {
        landing.findViewById(R.id.editFab).performClick();
        Intent next = shadowOf(landing).getNextStartedActivity();
        ActivityController<EditProfileActivity> controller = Robolectric.buildActivity(EditProfileActivity.class, next).setup();
        AppRun.settle();
        EditProfileActivity edit = controller.get();
        assertTrue(edit.isSurveyReady());
        page(edit, 0).findViewById(R.id.bucketList).performClick();
        Intent bucket = shadowOf(edit).getNextStartedActivity();
        assertNotNull("the bucket list link started nothing", bucket);
        assertEquals(BucketListActivity.class.getName(), bucket.getComponent().getClassName());
        controller.pause().saveInstanceState(new android.os.Bundle()).stop();
        BucketListActivity list = Robolectric.buildActivity(BucketListActivity.class, bucket).setup().get();
        AppRun.settle();
        return list;
    }

    /** Expands the bucket list's category and returns the row of the wish with this text. */
    private static View wish(ExpandableListView list, String category, String text) {
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (category.equals(list.getExpandableListAdapter().getGroup(g))) {
                list.expandGroup(g);
            }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.bucket_list_item_text);
            if (name != null && text.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no wish " + text + " under " + category);
    }

    /** The answer check box with this text in About my match's open question panel. */
    private static CheckBox answer(View match, String text) {
        ViewGroup answers = match.findViewById(R.id.about_her_checkbox_layout);
        assertEquals(View.VISIBLE, answers.getVisibility());
        for (int i = 0; i < answers.getChildCount(); i++) {
            View row = answers.getChildAt(i);
            if (row instanceof CheckBox && text.contentEquals(((CheckBox) row).getText())) {
                return (CheckBox) row;
            }
        }
        throw new AssertionError("no answer " + text);
    }

    /** Signs in, starts the app and taps the Me tab (the bottom bar's fifth item). */
    private static View mePage(Activity landing) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) landing).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.zentafen.matchlocal.flows.me.MyProfileDashboardFragment) {
                return f.requireView();
            }
        }
        throw new AssertionError("no Me page");
    }

    private static Activity meTab(AppRun run) throws Exception {
        return meTab(run, "alex@example.com");
    }

    private static Activity meTab(AppRun run, String email) throws Exception {
        run.signIn(email, "swipe123");
        return meTab(run.launch());
    }

    private static Activity meTab(Activity screen) {
        assertEquals(LandingActivity.class, screen.getClass());
        ViewGroup bar = screen.findViewById(R.id.landing_bottom_bar);
        bar.getChildAt(4).performClick();
        AppRun.settle();
        return screen;
    }

    /** Taps the dashboard's edit button and starts the screen it asks for. */
    private static EditProfileActivity openEditProfile(Activity landing) {
        landing.findViewById(R.id.editFab).performClick();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertNotNull("edit did not start a screen", next);
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
        AppRun.settle();
        assertTrue("edit-profile survey not loaded:\n" + AppRun.visibleTexts(edit), edit.isSurveyReady());
        return edit;
    }

    /** Swipes the edit screen's pager to a tab; returns that tab's view. */
    private static View page(EditProfileActivity edit, int index) {
        ViewPager pager = edit.findViewById(R.id.pager);
        pager.setCurrentItem(index, false);
        AppRun.settle();
        androidx.fragment.app.Fragment tab = edit.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        assertNotNull("tab " + index, tab);
        return tab.getView();
    }

    /** Expands the About me list and taps the question row with this text; returns its dialog. */
    private static Dialog openQuestion(EditProfileActivity edit, String question) {
        ExpandableListView list = page(edit, 0).findViewById(R.id.expandable_list);
        assertNotNull(list.getExpandableListAdapter());
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            list.expandGroup(g);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.question_name);
            if (name != null && question.contentEquals(name.getText())) {
                int flat = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
                Dialog dialog = (Dialog) ShadowDialog.getLatestDialog();
                assertNotNull(dialog);
                return dialog;
            }
        }
        throw new AssertionError("no question row " + question + " in\n" + AppRun.visibleTexts(edit));
    }

    private static CheckBox checkBox(Dialog dialog, String text) {
        ViewGroup answers = dialog.findViewById(R.id.scroll_view_layout);
        for (int i = 0; i < answers.getChildCount(); i++) {
            View row = answers.getChildAt(i);
            CheckBox box = row instanceof CheckBox ? (CheckBox) row : (CheckBox) ((ViewGroup) row).getChildAt(0);
            if (text.contentEquals(box.getText())) {
                return box;
            }
        }
        throw new AssertionError("no answer " + text);
    }
}
