package com.zentafen.matchlocal.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.ShortcutDataRequestEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.logging.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * Deep links and app shortcuts. Shortcuts are dynamic launcher shortcuts to members: setupShortcuts
 * asks the server for the shortcut data (ShortcutDataRequestEvent), and SessionHandler adds each
 * shortcut once its picture is loaded. Links that open the landing screen are read by
 * utils.DeepLinkHelper.
 */
public final class DeepLinkHelper {

    private static final String TAG = DeepLinkHelper.class.getSimpleName();

    /** Intent extra carrying the id of the shortcut that opened the app. */
    public static final String EXTRA_SHORTCUT_ID = "com.zentafen.matchlocal.shortcut_id";

    /** Launchers show at most this many dynamic shortcuts of an app. */
    static final int MAX_SHORTCUTS = 4;

    private DeepLinkHelper() {
    }

    /**
     * For a signed-in member, requests the shortcut data; for a signed-out one, removes the
     * shortcuts left from an earlier session.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static void setupShortcuts(Context context) {
        if (TextUtils.isEmpty(CurrentUser.getAboutMe())) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                shortcutManager.removeAllDynamicShortcuts();
            }
            return;
        }
        EventBus.getDefault().post(new ShortcutDataRequestEvent());
    }

    /**
     * Adds (or replaces) the dynamic shortcut with this id, with the bitmap as its icon. It opens the
     * landing screen with the shortcut id. When first is true, the shortcut is ranked first.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void addShortcut(Context context, String shortcutId, boolean first, Bitmap bitmap) {
        if (TextUtils.isEmpty(shortcutId) || bitmap == null) {
            return;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }
        Intent intent = new Intent(context, LandingActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(EXTRA_SHORTCUT_ID, shortcutId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, shortcutId)
                .setShortLabel(shortcutId)
                .setIcon(Icon.createWithBitmap(bitmap))
                .setIntent(intent)
                .setRank(first ? 0 : MAX_SHORTCUTS)
                .build();
        List<ShortcutInfo> shortcuts = Collections.singletonList(shortcut);
        boolean exists = false;
        for (ShortcutInfo existing : shortcutManager.getDynamicShortcuts()) {
            if (shortcutId.equals(existing.getId())) {
                exists = true;
                break;
            }
        }
        if (exists) {
            shortcutManager.updateShortcuts(shortcuts);
        } else {
            if (shortcutManager.getDynamicShortcuts().size() >= Math.min(MAX_SHORTCUTS, shortcutManager.getMaxShortcutCountPerActivity())) {
                shortcutManager.removeAllDynamicShortcuts();
            }
            shortcutManager.addDynamicShortcuts(shortcuts);
        }
        Logger.debug(TAG, "shortcut added: " + shortcutId);
    }
}
