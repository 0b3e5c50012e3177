package com.zentafen.matchlocal.flows.newdiscover.moreoptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zentafen.matchlocal.util.Analytics;

/**
 * Extra actions on one feed profile: report, or remove from search. The choice goes to the target
 * fragment's {@link FeedActions}.
 */
public class MoreOptionsDialogSheet extends BottomSheetDialogFragment {
    private static final String ARG_PROFILE_INFO = "ARG_PROFILE_INFO";

    public static MoreOptionsDialogSheet newInstance(ProfileInfo profileInfo) {
        MoreOptionsDialogSheet sheet = new MoreOptionsDialogSheet();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PROFILE_INFO, profileInfo);
        sheet.setArguments(args);
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ProfileInfo profileInfo = getArguments() == null ? null
                : (ProfileInfo) getArguments().getSerializable(ARG_PROFILE_INFO);
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (profileInfo != null && profileInfo.getName() != null) {
            TextView title = option(content, profileInfo.getName());
            title.setEnabled(false);
        }
        option(content, "Report").setOnClickListener(v -> {
            Analytics.trackClick("_NewDiscover_MoreOptions_Report_Clicked");
            FeedActions actions = actions();
            dismiss();
            if (actions != null && profileInfo != null) {
                actions.onReportClicked(profileInfo);
            }
        });
        option(content, "Remove from search").setOnClickListener(v -> {
            Analytics.trackClick("_NewDiscover_MoreOptions_Remove_Clicked");
            FeedActions actions = actions();
            dismiss();
            if (actions != null && profileInfo != null) {
                actions.onRemoveClicked(profileInfo);
            }
        });
        return content;
    }

    private TextView option(LinearLayout content, String text) {
        TextView option = new TextView(content.getContext());
        option.setText(text);
        option.setTextSize(17);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        option.setPadding(pad, pad, pad, pad);
        content.addView(option);
        return option;
    }

    @SuppressWarnings("deprecation")
    private FeedActions actions() {
        Fragment target = getTargetFragment();
        return target instanceof FeedActions ? (FeedActions) target : null;
    }
}
