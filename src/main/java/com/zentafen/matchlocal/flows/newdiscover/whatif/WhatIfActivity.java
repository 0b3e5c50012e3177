/*
 * Reads a WhatIfData extra and builds the screen in code. A header in the given colours shows the
 * title, subtitle and count. Below it come one text row per single, an empty-state message and a
 * button. Tapping a row opens that single's profile. Only the button sets RESULT_OK; leaving with
 * Back keeps the default RESULT_CANCELED.
 */
package com.zentafen.matchlocal.flows.newdiscover.whatif;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zentafen.matchlocal.flows.newdiscover.whatif.model.WhatIfData;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The singles a "what if" idea finds, in the colours of the card it was opened from. A tap opens
 * a single's profile; "Try another idea" closes with RESULT_OK so the tab shuffles on.
 */
public class WhatIfActivity extends AppCompatActivity {
    public static final String EXTRA_WHATIF_DATA = "whatif_data";
    public static final String EXTRA_FOREGROUND_COLOR = "foreground_color";
    public static final String EXTRA_BACKGROUND_COLOR = "background_color";
    public static final String EXTRA_LIGHT_BACKGROUND = "light_background";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extras bundle, or a value that is not a WhatIfData, closes the screen at once
        // without setting a result.
        Object extra = getIntent().getExtras() != null ? getIntent().getExtras().get(EXTRA_WHATIF_DATA) : null;
        if (!(extra instanceof WhatIfData)) {
            finish();
            return;
        }
        final WhatIfData data = (WhatIfData) extra;
        // Both extras hold colour resource ids, not colour values; ContextCompat.getColor resolves
        // them below. By default the text is white on blue.
        int foreground = getIntent().getIntExtra(EXTRA_FOREGROUND_COLOR, R.color.style_guide_white);
        int background = getIntent().getIntExtra(EXTRA_BACKGROUND_COLOR, R.color.style_guide_blue);
        // The idea's id is appended, so each idea gets its own page-view name.
        Analytics.trackPageView("_NewDiscover_WhatIf_Results_Viewed_" + data.getId());

        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        header.setBackgroundColor(ContextCompat.getColor(this, background));
        TextView title = new TextView(this);
        title.setText(data.getTitle());
        title.setTextSize(22);
        title.setTextColor(ContextCompat.getColor(this, foreground));
        header.addView(title);
        TextView subtitle = new TextView(this);
        subtitle.setText(data.getSubtitle());
        subtitle.setTextColor(ContextCompat.getColor(this, foreground));
        header.addView(subtitle);
        TextView count = new TextView(this);
        // Uses the count reported by the data, not the size of the results list. A count of 1
        // reads "1 single" and a count of 0 reads "0 singles".
        count.setText(data.getCount() == 1 ? "1 single" : data.getCount() + " singles");
        count.setTextColor(ContextCompat.getColor(this, foreground));
        header.addView(count);
        root.addView(header);

        final List<WhatIfData.Single> singles = data.getResults();
        List<String> rows = new ArrayList<>();
        for (WhatIfData.Single single : singles) {
            // Falls back to the user id when there is no handle. The age is added only when
            // positive and the location after a bullet, giving "handle, 31 • place".
            StringBuilder row = new StringBuilder(single.getHandle() != null ? single.getHandle() : single.getUserId());
            if (single.getAge() > 0) {
                row.append(", ").append(single.getAge());
            }
            if (single.getLocation() != null) {
                row.append(" \u2022 ").append(single.getLocation());
            }
            rows.add(row.toString());
        }
        ListView list = new ListView(this);
        // rows is built in the same order as singles, so a click position indexes both lists.
        list.setAdapter(new android.widget.ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) ->
                ProfileG4Activity.startWithEncryptedUserId(this, singles.get(position).getUserId()));
        // Height 0 with weight 1 makes the list fill the space left over, keeping the empty
        // message and button below it on screen.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView empty = new TextView(this);
        empty.setPadding(pad, pad, pad, pad);
        empty.setText("No singles for this idea yet.");
        // Depends only on the results list, so the message can show even when the reported count
        // is above zero.
        empty.setVisibility(singles.isEmpty() ? View.VISIBLE : View.GONE);
        root.addView(empty);

        Button another = new Button(this);
        another.setText("Try another idea");
        another.setOnClickListener(v -> {
            Analytics.trackClick("_NewDiscover_WhatIf_Results_Another_Clicked");
            // finish() right after setResult delivers RESULT_OK to the activity that started this
            // one for a result.
            setResult(RESULT_OK);
            finish();
        });
        root.addView(another);
        setContentView(root);
    }
}
