/*
 * Hosts the profile editor. It fetches a profile over the event bus, then fetches the edit-profile
 * survey for that profile's user, and splits the survey into one section list and two question
 * lists that its pager fragments read through the public getters. Control moves through bus
 * events: a matching ProfileResponseEvent stores the profile, titles the second tab, wires the
 * pager and requests the survey, and the survey response fills the lists and tells the first three
 * pages to reload. Fragments save by calling the save methods, which post ProfileSaveRequestEvent,
 * and each save response is reported in a toast. Across recreation the profile travels in the
 * saved-state bundle, while the survey is kept as a single Realm row and read back in onCreate.
 */
package com.zentafen.matchlocal.flows.editprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.ApiError;
import com.zentafen.android.networklib.model.EditProfileSurveyPayload;
import com.zentafen.android.networklib.model.Group;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.Section;
import com.zentafen.android.networklib.model.response.ProfileResponse;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.events.EditProfileSurveyRequestEvent;
import com.zentafen.matchlocal.events.EditProfileSurveyResponseEvent;
import com.zentafen.matchlocal.events.IdPhotoUploadResponseEvent;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.ProfileSaveRequestEvent;
import com.zentafen.matchlocal.events.ProfileSaveResponseEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.FragmentUtils;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfileActivity extends BaseActivity {

    private static final String TAG = EditProfileActivity.class.getSimpleName();
    /**
     * Request code matched in onActivityResult; on a match the CTA view is shown only while the
     * feature flag is on and no pro purchase exists.
     */
    private static final int PPL_REQUEST_CODE = 470;

    /**
     * Profile being edited. It is null until a ProfileResponseEvent for profileId arrives or a
     * saved-state bundle restores it, and its user id keys the survey request and every save.
     */
    private Profile profile;
    /**
     * Questions of the first section of survey group 1, sent by saveFirstGroup with mode 1.
     */
    private List<Question> firstQuestions;
    /**
     * Questions of the first section of survey group 2; InDetailFragment reads index 1 of this
     * list, and saveSecondGroup sends it with mode 2.
     */
    private List<Question> secondQuestions;
    /**
     * Sections of survey group 0 with duplicate ids dropped; created empty in onCreate, so never
     * null afterwards.
     */
    private List<Section> sections;
    /**
     * Id from the PROFILE_ID extra, 0 when absent; ProfileResponseEvents for other ids are
     * ignored.
     */
    private int profileId;
    private EditProfilePagerAdapter pagerAdapter;
    /**
     * Last survey payload applied, kept even when it has fewer than three groups, and written to
     * Realm in onSaveInstanceState.
     */
    private EditProfileSurveyPayload surveyPayload;

    TextView pplCtaView;

    /**
     * The window's content view, which survey error snackbars are shown on.
     */
    private View rootView;

    @BindView(R.id.edit_profile_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    /**
     * Static, so it is shared by every instance; destroying any instance recycles and clears it.
     */
    private static Bitmap cachedBitmap;

    /**
     * Pager page to select once the pager is wired, taken from the TAB_INDEX extra.
     */
    private int initialTab = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_edit_profile);
        rootView = findViewById(android.R.id.content);

        Analytics.startScreen("_EditProfileScreen");
        profileId = getIntent().getIntExtra("PROFILE_ID", 0);
        sections = new ArrayList<>();

        initialTab = getIntent().getIntExtra("TAB_INDEX", 0);
        setupToolbar();
        initViews();
        ensurePagerAdapter();

        // A fresh start asks for the profile over the bus. A recreation instead takes the profile
        // from the bundle and the survey from Realm, and applies the survey without refreshing
        // fragments; fragments pick it up through isSurveyReady when they create their views.
        if (savedInstanceState == null) {
            Logger.d(TAG, "savedInstanceState is null not calling, loadRealmObjects");
            onRefreshRequired();
        } else {
            Logger.d(TAG, "savedInstanceState is not null, calling loadRealmObjects ");
            profile = (Profile) savedInstanceState.getSerializable("PROFILE");
            // Also wires the pager, but only when the restored profile has a gender.
            applyProfileTitle();
            restoreSurveyFromRealm();
        }
    }

    /**
     * Installs the toolbar as the action bar with the up arrow and a custom inflated view in place
     * of the home icon.
     */
    private void setupToolbar() {
        final View customNav = getLayoutInflater().inflate(R.layout.actionbar_layout_edit_profile, null);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setCustomView(customNav);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PPL_REQUEST_CODE) {
            // Closing is tracked only for users without a pro purchase.
            if (!AppPreferences.hasProPurchase()) {
                Analytics.trackAction("_PPL_CTA_CLOSED");
            }
            if (pplCtaView != null) {
                pplCtaView.setVisibility(FeatureFlags.isPplCtaEnabled() && !AppPreferences.hasProPurchase() ?
                        View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Keeps a single stored payload: existing rows of the type are deleted before the copy, all in
     * one transaction. Does nothing before a survey has arrived.
     */
    private void saveSurveyToRealm() {
        Logger.d(TAG, "saveRealmObjects");

        if (surveyPayload != null) {
            getRealm().beginTransaction();
            getRealm().delete(EditProfileSurveyPayload.class);
            getRealm().copyToRealm(surveyPayload);
            getRealm().commitTransaction();
        }
    }

    /**
     * Reads the first stored payload and applies a detached copy without refreshing fragments; any
     * exception is printed and surveyPayload is reset to null.
     */
    private void restoreSurveyFromRealm() {
        try {
            EditProfileSurveyPayload result = getRealm().where(EditProfileSurveyPayload.class).findFirst();
            if (result != null) {
                applySurveyPayload(getRealm().copyFromRealm(result), false);
                Logger.d(TAG, "Realm restore of editProfileSurvey: not null");
            } else {
                Logger.d(TAG, "Realm restore of editProfileSurvey: null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            surveyPayload = null;
        }
    }

    /**
     * Creates the adapter only once, so repeated calls keep titles already set on it.
     */
    private void ensurePagerAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new EditProfilePagerAdapter(this, getSupportFragmentManager());
        }
    }

    /**
     * Attaches the adapter and tabs to the pager and installs the page listener. It runs on each
     * applyProfileTitle call, so it can run more than once. With an offscreen limit of 3, any page
     * within three of the current one stays created, so getFragmentAt can find it.
     */
    public void getOrCreateDialog() {
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FragmentUtils.hideKeyboard(EditProfileActivity.this);

                // Only the first three pages are treated as EditProfileTab, and a page not yet
                // created is skipped.
                if (position < 3) {
                    // Call listener if a fragment exists.
                    EditProfileTab editProfileTab = (EditProfileTab) getFragmentAt(position);
                    if (editProfileTab != null) {
                        editProfileTab.onPageSelected();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // The TAB_INDEX page is selected through a post 200 ms later, not in this call.
        mViewPager.postDelayed(this::selectInitialTab, 200);
    }

    private void selectInitialTab() {
        mViewPager.setCurrentItem(initialTab);
    }

    /**
     * Finds a pager page by the tag 'android:switcher:<pager id>:<item id>', for example item id 1
     * gives 'android:switcher:<pager id>:1'. Returns null before the adapter or pager exist, or
     * when no fragment carries the tag.
     */
    private androidx.fragment.app.Fragment getFragmentAt(int position) {
        if (pagerAdapter == null || mViewPager == null) {
            return null;
        }
        String tag = "android:switcher:" + mViewPager.getId() + ":" + pagerAdapter.getItemId(position);
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation first posts the profile request for the profile key, then returns to the
        // parent.
        if (item.getItemId() == android.R.id.home) {
            requestG4Profile();
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // The profile goes in the bundle; the survey payload goes to Realm.
        if (profile != null) {
            outState.putSerializable("PROFILE", profile);
        }
        saveSurveyToRealm();
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ProfileResponseEvent event) {
        if (event.getProfileId() != profileId) {
            return;
        }

        ProfileResponse profileResponse = event.getResponse();
        if (profileResponse != null) {
            // Only the first profile in the response is used, and the survey is then requested for
            // its user id.
            profile = profileResponse.getProfiles().get(0);
            applyProfileTitle();

            EditProfileSurveyRequestEvent editProfileSurveyRequestEvent =
                    new EditProfileSurveyRequestEvent(profile.getUserId());
            eventBus.post(editProfileSurveyRequestEvent);
        }
    }

    /**
     * Needs both a profile and a gender. 'female' in any case, for example 'Female', picks the her
     * title and any other value the him title, set on page 1. Without a gender the pager is not
     * wired here.
     */
    private void applyProfileTitle() {
        if (profile != null && profile.getGender() != null) {
            final String toolbarTitle;
            if ("female".equals(profile.getGender().toLowerCase())) {
                toolbarTitle = getString(R.string.about_her_title);
            } else {
                toolbarTitle = getString(R.string.about_him_title);
            }
            pagerAdapter.setTitle(toolbarTitle, 1);
            getOrCreateDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ProfileSaveResponseEvent event) {
        // An error with a message wins. Otherwise the request's mode picks the text after the
        // common prefix: 0 about me, 1 your matches (saveFirstGroup), 2 in detail
        // (saveSecondGroup), and any other mode an empty suffix.
        ApiError error = event.getApiError();
        String errorMessage = null;
        if (error != null) {
            errorMessage = error.getMessage();
        }

        if (errorMessage != null) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        } else {
            String successMessage = "";
            if (((ProfileSaveRequestEvent)event.getRequest()).getMode() == 0) {
                successMessage = getString(R.string.about_me_saved_message);
            } else if (((ProfileSaveRequestEvent)event.getRequest()).getMode() == 1) {
                successMessage = getString(R.string.your_matches_saved_message);
            } else if (((ProfileSaveRequestEvent)event.getRequest()).getMode() == 2) {
                successMessage = getString(R.string.in_detail_saved_message);
            }
            Toast.makeText(this, getString(R.string.profile_updated_prefix) + successMessage, Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EditProfileSurveyResponseEvent event) {
        // A payload is applied and the pages refreshed. Without one, a short snackbar (-1 is
        // Snackbar's short duration) shows the response's error message, else the error info when
        // the call failed, else a fixed text.
        EditProfileSurveyPayload payload = event.getPayload();

        if (payload != null) {
            Logger.d(TAG, "onEvent: EditProfileSurveyResponseEvent");
            handleSurveyPayload(payload);
        } else {
            if (event.getResponse() != null && event.getResponse().getError() != null) {
                Snackbar.make(rootView, event.getResponse().getError().getMessage(), -1).show();
            } else if (!event.isSuccessful()) {
                Snackbar.make(rootView, event.getErrorInfo().getMessage(), -1).show();
            } else {
                Snackbar.make(rootView, "Unknown EditProfileSurvey Error", -1).show();
            }
        }
    }

    private void handleSurveyPayload(EditProfileSurveyPayload payload) {
        Logger.d(TAG, "handleEditProfileSurveyPayload");
        applySurveyPayload(payload, true);
    }

    /**
     * Group 0 supplies the sections, and the first section of groups 1 and 2 supplies the two
     * question lists. The payload is stored even when there are fewer than three groups.
     */
    private void applySurveyPayload(EditProfileSurveyPayload payload, boolean shouldRefreshFragments) {
        boolean hasQuestions = false;
        // Stored before the group check, so isSurveyReady may still rely on question lists from an
        // earlier payload.
        surveyPayload = payload;
        List<Group> groups = surveyPayload.getGroupList();
        // With fewer than three groups the lists stay as they were and nothing is refreshed.
        if (groups == null || groups.size() < 3) {
            return;
        }

        Group firstGroup = groups.get(0);
        if (firstGroup.getSectionList() != null && firstGroup.getSectionList().size() > 0) {
            hasQuestions = true;
            sections.clear();

            // Keeps the first section for each id, in payload order: ids 5, 7, 5 give 5, 7.
            for (Section section : firstGroup.getSectionList()) {
                boolean found = false;
                for (Section s : sections) {
                    if (s.getId() == section.getId()) {
                        found = true;
                    }
                }
                if (!found) {
                    sections.add(section);
                }
            }
        }

        // A group without a question list in its first section leaves the earlier list in place;
        // only a non-null list counts as questions.
        Group secondGroup = groups.get(1);
        if (secondGroup.getSectionList() != null && secondGroup.getSectionList().size() > 0) {
            Section section = secondGroup.getSectionList().get(0);
            if (section.getQuestionList() != null) {
                firstQuestions = section.getQuestionList();
                hasQuestions = true;
            }
        }

        Group thirdGroup = groups.get(2);
        if (thirdGroup.getSectionList() != null && thirdGroup.getSectionList().size() > 0) {
            Section section = thirdGroup.getSectionList().get(0);
            if (section.getQuestionList() != null) {
                secondQuestions = section.getQuestionList();
                hasQuestions = true;
            }
        }

        // The Realm restore passes false, so only survey responses that set something reach the
        // fragments.
        if (hasQuestions && shouldRefreshFragments) {
            refreshFragments();
        } else {
            Logger.d(TAG, "hasQuestions is false");
        }
    }

    /**
     * sections is never null after onCreate, so this waits on a payload and both question lists.
     */
    public boolean isSurveyReady() {
        return surveyPayload != null && sections != null && firstQuestions != null && secondQuestions != null;
    }

    /**
     * Each of pages 0 to 2 must already exist and implement EditProfileListener when this runs.
     */
    public void refreshFragments() {
        for (int i = 0; i < 3; i++) {
            EditProfileListener listener = (EditProfileListener) getFragmentAt(i);
            listener.onEditProfileChanged();
        }
    }

    @Override
    protected void onRefreshRequired() {
        // Requests only when no profile is held, so a restored or fetched profile is not fetched
        // again.
        if (profile == null) {
            // We don't have the profile data, so request it.
            ProfileRequestEvent event = new ProfileRequestEvent(profileId);
            eventBus.post(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Like up navigation, back posts the profile request for the profile key; here it is
        // posted after the default handling.
        requestG4Profile();
    }

    @Override
    protected void onDestroy() {
        Analytics.endScreen();
        if (cachedBitmap != null) {
            if (!cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
            }
            cachedBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Nothing is posted without a profile key.
     */
    private void requestG4Profile() {
        if (profile != null && profile.getProfileKey() != null) {
            ProfileG4RequestEvent event = new ProfileG4RequestEvent(profile.getProfileKey());
            eventBus.post(event);
        }
    }

    public List<Question> getFirstQuestions() {
        return firstQuestions;
    }

    public List<Question> getSecondQuestions() {
        return secondQuestions;
    }

    public List<Section> getSections() {
        return sections;
    }

    public EditProfileSurveyPayload getSurveyPayload() {
        return surveyPayload;
    }

    /**
     * Needs the profile to be loaded, since the user id comes from it.
     */
    public void saveFirstGroup() {
        ProfileSaveRequestEvent event = new ProfileSaveRequestEvent(profile.getUserId(), 1, false, firstQuestions);
        eventBus.post(event);
    }

    /**
     * Rewrites the combined answer value before the sections are posted.
     */
    public void saveSections() {
        updateAnswerValues();
        ProfileSaveRequestEvent event = new ProfileSaveRequestEvent(profile.getUserId(), false, sections);
        eventBus.post(event);
    }

    public void saveSecondGroup() {
        ProfileSaveRequestEvent event = new ProfileSaveRequestEvent(profile.getUserId(), 2, false, secondQuestions);
        eventBus.post(event);
    }

    /**
     * Combines the selected answer of question 1697 with the selected answer of question 1698 and
     * writes the combined value into the latter: with "1" selected in the former, "1" stays 1 and
     * "2" stays 2; with "2" selected, "1" becomes 4 and "2" becomes 3.
     */
    private void updateAnswerValues() {
        if (sections == null || sections.isEmpty()) {
            return;
        }

        // Stays '0' when no gender answer is selected, and then no orientation answer changes; if
        // several are selected, the last one wins.
        String selected = "0";
        Question genderQuestion = null,
                orientationQuestion = null;
        Section section = sections.get(0);
        // Question 1697 and question 1698 must both be in the first section for the loops below.
        if (section != null && section.getQuestionList() != null && !section.getQuestionList().isEmpty()) {
            for (Question question : sections.get(0).getQuestionList()) {
                if (question.getQuestionId() == 1697) {
                    genderQuestion = question;
                } else if (question.getQuestionId() == 1698) {
                    orientationQuestion = question;
                }
            }
        }

        for (Answer gernderAnswer : genderQuestion.getAnswerList()) {
            if (gernderAnswer.isSelected()) {
                selected = gernderAnswer.getAnswerValue();
            }
        }

        // Only selected orientation answers change. Running this twice gives the same result: once
        // '1' has become '4' or '2' has become '3', neither branch matches again, and the kept 1
        // and 2 map to themselves.
        for (Answer orientationAnswer : orientationQuestion.getAnswerList()) {
            if (!orientationAnswer.isSelected()) {
                continue;
            }

            if (orientationAnswer.getAnswerValue().equals("1")) {
                if (selected.equals("1")) {
                    // Each change runs in its own transaction on the activity's Realm, as Realm
                    // requires for changes to managed objects; the string and int values are kept
                    // equal.
                    getRealm().beginTransaction();
                    orientationAnswer.setAnswerValue("1");
                    orientationAnswer.setIntValue(1);
                    getRealm().commitTransaction();
                } else if (selected.equals("2")) {
                    getRealm().beginTransaction();
                    orientationAnswer.setAnswerValue("4");
                    orientationAnswer.setIntValue(4);
                    getRealm().commitTransaction();
                }
            } else if (orientationAnswer.getAnswerValue().equals("2")) {
                if (selected.equals("1")) {
                    getRealm().beginTransaction();
                    orientationAnswer.setAnswerValue("2");
                    orientationAnswer.setIntValue(2);
                    getRealm().commitTransaction();
                } else if (selected.equals("2")) {
                    getRealm().beginTransaction();
                    orientationAnswer.setAnswerValue("3");
                    orientationAnswer.setIntValue(3);
                    getRealm().commitTransaction();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IdPhotoUploadResponseEvent response) {
        Logger.d(TAG, "onEvent: IdPhotoUploadResponseEvent " + response.isSuccessful());
        if (response.isSuccessful()) {
            Toast.makeText(this, getString(R.string.id_verification_photo_upload_success), Toast.LENGTH_SHORT)
                    .show();
        } else if (response.getErrorInfo().getMessage() != null) {
            Toast.makeText(this, response.getErrorInfo().getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.id_verification_photo_upload_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens on the first tab.
     */
    public static void start(final Context context, final int profileId) {
        start(context, profileId, 0);
    }

    /**
     * Passes the profile id and tab index as the PROFILE_ID and TAB_INDEX extras that onCreate
     * reads.
     */
    public static void start(final Context context, final int profileId, final int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("PROFILE_ID", profileId);
        args.putInt("TAB_INDEX", tabIndex);
        final Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }
}
