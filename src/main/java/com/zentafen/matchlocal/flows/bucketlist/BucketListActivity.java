/*
 * Builds an expandable list of wishes from the cached edit-profile survey and writes each tick
 * straight into the cached answers. onCreate runs loadFromSurvey before creating the adapter,
 * because the adapter is handed the already filled titles and items. A click flips both the item
 * and its stored answer. Save copies the sections that hold bucket list questions out of the
 * store, posts them, then closes the screen.
 */
package com.zentafen.matchlocal.flows.bucketlist;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.zentafen.android.networklib.model.EditProfileSurveyPayload;
import com.zentafen.android.networklib.model.Group;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.Section;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.BlfSelectionSavedEvent;
import com.zentafen.matchlocal.events.ProfileSaveRequestEvent;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bucket list editor opened from "About me": the bucket list questions of the edit-profile survey
 * (cached by the edit profile screen) grouped by category, each answer a wish the member ticks or
 * unticks. Save sends the changed sections (ProfileSaveRequestEvent) and leaves a
 * BlfSelectionSavedEvent for the main screen.
 */
public class BucketListActivity extends BaseActivity {

    /**
     * Titles of the categories that got at least one item, kept in BucketListCategory order; these
     * become the list's groups.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Items per category title. Every category gets a key up front, even an empty one, so
     * items.get never returns null for a title that forQuestion can return.
     */
    private final LinkedHashMap<String, List<BucketListItem>> items = new LinkedHashMap<>();
    /**
     * Survey sections that contain any bucket list question, each listed once; only these are sent
     * on save.
     */
    private final List<Section> bucketListSections = new ArrayList<>();
    private BucketListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bucket_list);
        initViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadFromSurvey();
        ExpandableListView list = findViewById(R.id.bucket_list);
        adapter = new BucketListAdapter(this, titles, items);
        list.setAdapter(adapter);
        list.setOnChildClickListener(this::onItemClicked);
        findViewById(R.id.bucket_list_save).setOnClickListener(v -> save());
    }

    private void loadFromSurvey() {
        for (String title : BucketListCategory.all()) {
            items.put(title, new ArrayList<>());
        }
        // With no cached survey, or one without groups, every category stays empty, so no groups
        // are shown and save posts nothing.
        EditProfileSurveyPayload payload = getRealm().where(EditProfileSurveyPayload.class).findFirst();
        if (payload != null && payload.getGroupList() != null) {
            for (Group group : payload.getGroupList()) {
                if (group.getSectionList() == null) {
                    continue;
                }
                for (Section section : group.getSectionList()) {
                    addBucketListQuestions(section);
                }
            }
        }
        // Example: if only Travel questions were found, titles ends up as just [Travel].
        for (String title : BucketListCategory.all()) {
            if (!items.get(title).isEmpty()) {
                titles.add(title);
            }
        }
    }

    private void addBucketListQuestions(Section section) {
        if (section.getQuestionList() == null) {
            return;
        }
        boolean hasBucketList = false;
        for (Question question : section.getQuestionList()) {
            // A question is matched by keyword in its text or form key. One that matches no
            // category, or has no answer list, is skipped.
            String category = BucketListCategory.forQuestion(question.getQuestionText(), question.getFormKey());
            if (category == null || question.getAnswerList() == null) {
                continue;
            }
            hasBucketList = true;
            for (com.zentafen.android.networklib.model.Answer answer : question.getAnswerList()) {
                items.get(category).add(new BucketListItem(answer));
            }
        }
        // The contains check keeps a section from being added twice when it is met again.
        if (hasBucketList && !bucketListSections.contains(section)) {
            bucketListSections.add(section);
        }
    }

    private boolean onItemClicked(ExpandableListView parent, android.view.View view, int groupPosition, int childPosition, long id) {
        BucketListItem item = adapter.getItem(groupPosition, childPosition);
        if (item == null) {
            return false;
        }
        boolean selected = !item.isSelected();
        // The item's own flag drives the adapter's display. The answer is updated as well, so that
        // save sends the new state.
        item.setSelected(selected);
        // The answers are the cached survey's objects, so the change is written in a transaction.
        getRealm().executeTransaction(realm -> item.getAnswer().setSelected(selected));
        adapter.notifyDataSetChanged();
        return true;
    }

    private void save() {
        // With no bucket list sections, nothing is posted and the screen simply closes.
        if (!bucketListSections.isEmpty()) {
            // Unmanaged copies: the request is handled on a background thread.
            List<Section> sections = getRealm().copyFromRealm(bucketListSections);
            eventBus.post(new ProfileSaveRequestEvent(CurrentUser.getNumericProfileId(), false, sections));
            // Posted sticky, so a main screen that registers later still receives it.
            EventBus.getDefault().postSticky(new BlfSelectionSavedEvent());
        }
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
