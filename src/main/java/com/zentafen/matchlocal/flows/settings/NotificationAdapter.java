/*
 * Each row is a Switch, built in code or reused, labelled with the type's name and checked from
 * mask. Toggling a switch sets or clears that type's bits in the public mask field, which the
 * owner reads back as the edited value. Rows are identified by push type id.
 */
package com.zentafen.matchlocal.flows.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zentafen.android.networklib.model.NotificationType;

import java.util.List;

/**
 * One switch per push notification type. The switches edit {@link #mask}: a type is on when its
 * mask value's bits are all set.
 */
public class NotificationAdapter extends BaseAdapter {
    private final Context context;
    private final List<NotificationType> notifications;

    /** The edited notification mask. */
    public int mask;

    public NotificationAdapter(Context context, List<NotificationType> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    /** Whether the type with this mask value is on under the given mask. */
    public boolean isTypeEnabled(int maskValue, int mask) {
        // A zero mask value never counts as on. For example, mask 6 (binary 110) turns on value 4,
        // but not value 5 (binary 101), whose low bit is clear.
        return maskValue != 0 && (mask & maskValue) == maskValue;
    }

    @Override
    public int getCount() {
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public NotificationType getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getPushTypeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a Switch is reused, so a row view of any other type is replaced with a new one.
        Switch toggle = convertView instanceof Switch ? (Switch) convertView : new Switch(context);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        toggle.setPadding(pad, pad, pad, pad);
        final NotificationType type = getItem(position);
        // Removes the recycled switch's listener before setChecked. Otherwise that call would edit
        // mask for the type the view showed before.
        toggle.setOnCheckedChangeListener(null);
        toggle.setText(type.getName());
        toggle.setChecked(isTypeEnabled(type.getMaskValue(), mask));
        toggle.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            if (checked) {
                // Turning on ORs in all of the type's bits and turning off removes them, so mask 6
                // switched off for value 4 becomes 2.
                mask |= type.getMaskValue();
            } else {
                mask &= ~type.getMaskValue();
            }
        });
        return toggle;
    }
}
