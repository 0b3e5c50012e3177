/*
 * Adapter for an ExpandableListView that shows each settings section as a group and each of its
 * settings as a checkbox child. It reads the caller's set of selected keys directly on every bind
 * and never changes it, so the caller keeps the selection and the list reflects it once it
 * redraws. Group titles add the number of checked settings.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zentafen.matchlocal.settingsections.base.SettingsSection;
import com.zentafen.swipe.R;

import java.util.List;
import java.util.Set;

/**
 * Settings sections as expandable groups, each setting a checkbox row (id R.id.checkbox) checked
 * when its key is among the selected keys.
 */
public class ExpandableSettingsAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<SettingsSection> sections;
    /**
     * Not copied: changes the caller makes to this set show on the next redraw.
     */
    private final Set<String> selectedKeys;

    public ExpandableSettingsAdapter(Context context, List<SettingsSection> sections, Set<String> selectedKeys) {
        this.context = context;
        this.sections = sections;
        this.selectedKeys = selectedKeys;
    }

    /**
     * Lets a child click handler turn a group and child position back into the setting it hit.
     */
    public SettingsSection.Setting getSetting(int groupPosition, int childPosition) {
        return sections.get(groupPosition).getSetting(childPosition);
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return sections.get(groupPosition).getSettingCount();
    }

    @Override
    public SettingsSection getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public SettingsSection.Setting getChild(int groupPosition, int childPosition) {
        return getSetting(groupPosition, childPosition);
    }

    /**
     * Ids are just positions and hasStableIds is false, so the list makes no assumption about
     * items staying the same across changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled view only if it is a TextView, since that is the only kind this
        // method creates.
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 16 dp turned into pixels, so 32 px at density 2; the start side gets twice that.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad * 2, pad, pad, pad);
        title.setTextSize(17);
        SettingsSection section = getGroup(groupPosition);
        // Counts the selected settings of this section, so a section with two checked settings
        // reads, for example, "Pets (2)".
        int checked = 0;
        for (SettingsSection.Setting setting : section.getSettings()) {
            if (selectedKeys.contains(setting.getKey())) {
                checked++;
            }
        }
        title.setText(checked > 0 ? section.getTitle() + " (" + checked + ")" : section.getTitle());
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CheckBox checkBox = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        // Gives every child checkbox the same id, so a click handler can find it inside the row
        // view.
        checkBox.setId(R.id.checkbox);
        // Not focusable or clickable, so the tap goes to the list's child click handling and not
        // to the checkbox, and the shown state follows only selectedKeys.
        checkBox.setFocusable(false);
        checkBox.setClickable(false);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        checkBox.setPadding(pad, pad / 2, pad, pad / 2);
        SettingsSection.Setting setting = getSetting(groupPosition, childPosition);
        checkBox.setText(setting.getLabel());
        // The check state is set again on each bind, so a reused checkbox does not keep the state
        // of its last setting.
        checkBox.setChecked(selectedKeys.contains(setting.getKey()));
        return checkBox;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list to report child clicks.
        return true;
    }
}
