/*
 * Reads, writes, deletes and addresses onboarding images, and starts the onboarding screen. Each
 * file method resolves a directory and builds a File in it. That directory is either the
 * app-private one from getDir("onboarding", MODE_PRIVATE), which Android creates if it is absent,
 * or the cache directory. profile.jpg is the fixed name shared by the load, URI and delete
 * helpers. startOnboardingIfNeverSubmitted reads the cached current user to decide whether to open
 * the flow.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.util.BitmapUtils;

import java.io.File;

/**
 * File and navigation helpers for the onboarding flow. Images are kept in the private
 * "onboarding" directory or in the cache directory.
 */
public final class OnboardingFiles {

  /**
   * Log tag for the two debug messages below.
   */
  public static final String TAG = "g";

  private OnboardingFiles() {
  }

  public static Bitmap loadProfileBitmap(Context context) {
    File directory = context.getDir("onboarding", Context.MODE_PRIVATE);
    File file = new File(directory, "profile.jpg");
    return BitmapUtils.decodeFile(file);
  }

  public static Uri profileFileUri(Context context) {
    File directory = context.getDir("onboarding", Context.MODE_PRIVATE);
    File file = new File(directory, "profile.jpg");
    return Uri.fromFile(file);
  }

  /**
   * Builds a file URI for the same onboarding profile.jpg path by joining strings, and logs it
   * before parsing.
   */
  public static Uri profileFileUriString(Context context) {
    String path = context.getDir("onboarding", Context.MODE_PRIVATE).getPath();
    String uri = "file://" + path + "/profile.jpg";
    Logger.d(TAG, "file uri: " + uri);
    return Uri.parse(uri);
  }

  public static void deleteProfileBitmap(Context context) {
    File directory = context.getDir("onboarding", Context.MODE_PRIVATE);
    File file = new File(directory, "profile.jpg");
    // The result is false when the file does not exist or could not be removed; it is only logged,
    // not returned.
    boolean deleted = file.delete();
    Logger.d(TAG, "deleteProfileBitmapFromInternalStorage: deleted=" + deleted);
  }

  public static File saveUncroppedBitmap(Context context, Bitmap bitmap) {
    File directory = context.getDir("onboarding", Context.MODE_PRIVATE);
    File file = new File(directory, "uncropped.jpg");
    BitmapUtils.saveToFile(bitmap, file);
    return file;
  }

  /**
   * Same as saveUncroppedBitmap but with a caller-chosen file name in the onboarding directory.
   */
  public static File saveBitmapNamed(Context context, Bitmap bitmap, String name) {
    File directory = context.getDir("onboarding", Context.MODE_PRIVATE);
    File file = new File(directory, name);
    BitmapUtils.saveToFile(bitmap, file);
    return file;
  }

  /**
   * Writes into getCacheDir instead, where the system may delete files when storage runs low.
   */
  public static File saveBitmapToCache(Context context, Bitmap bitmap, String name) {
    File directory = context.getCacheDir();
    File file = new File(directory, name);
    BitmapUtils.saveToFile(bitmap, file);
    return file;
  }

  public static void startOnboarding(Context context) {
    context.startActivity(new Intent(context, NewOnboardingActivity.class));
  }

  /**
   * Returns true only when a cached user exists and its profile status equals NeverSubmitted
   * exactly, with case counting. A null user or any other status returns false without navigating.
   */
  public static boolean startOnboardingIfNeverSubmitted(Context context) {
    CurrentUser currentUser = CurrentUserCache.getCurrentUser();
    if (currentUser != null && "NeverSubmitted".equals(currentUser.getProfileStatus())) {
      startOnboarding(context);
      return true;
    }

    return false;
  }
}
