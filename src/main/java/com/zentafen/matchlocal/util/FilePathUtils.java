package com.zentafen.matchlocal.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

/**
 * Resolves content and file URIs to file-system paths, and grants camera apps access to an
 * output URI.
 */
public final class FilePathUtils {
    private FilePathUtils() {
    }

    /**
     * Grants read and write access on uri to every activity that can handle intent (for example
     * the camera apps for an ACTION_IMAGE_CAPTURE intent), and flags the intent the same way.
     */
    public static void grantUriPermissionToIntent(Context context, Uri uri, Intent intent) {
        if (context == null || uri == null || intent == null) {
            return;
        }
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        intent.addFlags(flags);
        List<ResolveInfo> handlers = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : handlers) {
            context.grantUriPermission(info.activityInfo.packageName, uri, flags);
        }
    }

    /** Same as {@link #getPath(Context, Uri)}. */
    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /**
     * The file path behind uri: the path itself for file URIs, the media store's DATA column for
     * content URIs. Null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (context == null || !ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Providers that don't expose a DATA column have no file path.
        }
        return null;
    }
}
