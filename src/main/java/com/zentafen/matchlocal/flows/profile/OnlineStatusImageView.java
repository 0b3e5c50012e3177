/*
 * Maps an OnlineStatus to this icon's drawable and visibility in a single setOnlineStatus call,
 * and hides the view for null.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatus;
import com.zentafen.swipe.R;

/**
 * Small icon showing how recently a member was active: the active icon when online, the
 * recently-active icon for the two "recent" states, hidden when offline.
 */
public class OnlineStatusImageView extends AppCompatImageView {

    public OnlineStatusImageView(Context context) {
        super(context);
    }

    public OnlineStatusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlineStatusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnlineStatus(OnlineStatus onlineStatus) {
        // A missing status hides the icon rather than keeping whatever state it last showed.
        if (onlineStatus == null) {
            setVisibility(View.GONE);
            return;
        }
        switch (onlineStatus) {
            case ONLINE:
                setImageResource(R.drawable.ic_active);
                setVisibility(View.VISIBLE);
                break;
            case RECENTLY_ACTIVE:
            case RECENTLY_ACTIVE_LONG:
                // Both recent states share one drawable, so they look the same on screen.
                setImageResource(R.drawable.ic_recentlyactive);
                setVisibility(View.VISIBLE);
                break;
            // Any constant not listed above hides the icon and leaves its last drawable in place.
            default:
                setVisibility(View.GONE);
                break;
        }
    }
}
