/*
 * Feeds a ListView with one row per A/B test from a Realm list. Each row shows the test's name and
 * its variant name, plus a checkbox for whether the user is in the test. Rows are recycled through
 * a holder stored in the view's tag.
 */
package com.zentafen.matchlocal.flows.experiment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.swipe.R;

import io.realm.RealmList;

public class AbTestsAdapter extends BaseAdapter {
    private RealmList<AbTest> mTests;

    public AbTestsAdapter(RealmList<AbTest> tests) {
        mTests = tests;
    }

    @Override
    public int getCount() {
        return mTests.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.abtest_item, parent, false);
            holder = new ViewHolder();
            holder.mNameView = (TextView) convertView.findViewById(R.id.testName);
            holder.mVariantView = (TextView) convertView.findViewById(R.id.variantName);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row content is read from the list on every bind, so edits the activity makes to these
        // objects appear once the list redraws.
        AbTest data = mTests.get(position);
        holder.mNameView.setText(data.getmName());
        holder.mVariantView.setText(data.getmVariantName());
        holder.mCheckBox.setChecked(data.getmIsInTest());

        // The tag is set on every call, so a newly inflated row carries its holder when it is
        // reused.
        convertView.setTag(holder);
        return convertView;
    }

    private static class ViewHolder {
        TextView mNameView;
        TextView mVariantView;
        CheckBox mCheckBox;
    }
}
