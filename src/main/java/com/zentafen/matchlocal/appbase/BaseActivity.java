/*
 * Shared behaviour for the app's activities. In onCreate each one takes a Realm and an event bus
 * from the application; it registers on the bus in onResume, unregisters in onStop and closes the
 * Realm in onDestroy. While registered, it answers DialogRequestEvent by showing or hiding a
 * progress dialog or the inline progress view, and PermissionResultEvent by announcing a location
 * grant. The permission helpers pair a per-process request count with a count persisted in
 * AppPreferences to choose between the system prompt, a rationale dialog and a dialog that opens
 * device settings. onResume also warns when offline and posts a location refresh when the last fix
 * is stale.
 */
package com.zentafen.matchlocal.appbase;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.Crashlytics;
import com.zentafen.android.networklib.client.session.ClientSessionStore;
import com.zentafen.android.networklib.common.LocalPreferences;
import com.zentafen.android.networklib.model.AppEventExtras;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.DeviceCache;
import com.zentafen.matchlocal.cache.OnboardingProfileCache;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.events.DialogRequestEvent;
import com.zentafen.matchlocal.events.LocationPermissionGrantedEvent;
import com.zentafen.matchlocal.events.LocationRefreshEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.location.EventOrLocation;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.phone.NetworkUtils;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.DialogHelper;
import com.zentafen.swipe.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

  private static final String logTag = "e";
  /**
   * Per-key ceiling on the session request count up to which the settings dialog may still be
   * shown: the location keys allow it up to a count of 1, the others at any count. "Camera
   * Permissions" is not a platform permission but one shared key for the combined
   * camera-and-storage request.
   */
  private static Map<String, Integer> permissionMaxRequests = new ConcurrentHashMap<>(4);
  /**
   * How many times each key was requested in this process. It is static, so it spans all
   * activities and resets only with the process, unlike the AppPreferences count of the same key,
   * which persists.
   */
  static Map<String, Integer> permissionRequestCounts;

  static {
    permissionMaxRequests.put(android.Manifest.permission.ACCESS_FINE_LOCATION, 1);
    permissionMaxRequests.put(android.Manifest.permission.ACCESS_COARSE_LOCATION, 1);
    permissionMaxRequests.put(android.Manifest.permission.CAMERA, Integer.MAX_VALUE);
    permissionMaxRequests.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Integer.MAX_VALUE);
    permissionMaxRequests.put("Camera Permissions", Integer.MAX_VALUE);
    permissionRequestCounts = new ConcurrentHashMap<>(8);
  }

  protected org.greenrobot.eventbus.EventBus eventBus;
  private Dialog dialog;
  protected CoordinatorLayout snackbarContainer;
  protected View progressBar;
  private Realm realm;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both lookups need the application's components already injected. The Realm belongs to this
    // activity and is closed in onDestroy, so getRealm is usable only between the two.
    this.realm = ((MatchApplication) getApplication()).appComponent.provideRealm();
    this.eventBus = ((MatchApplication) getApplication()).appLifecycleTracker.provideEventBus();
  }

  @Override
  protected void onDestroy() {
    this.realm.close();
    super.onDestroy();
  }

  protected void setContentAndBind(int id) {
    setContentView(id);
    // Binding must follow setContentView so that the annotated views exist to be found.
    ButterKnife.bind(this);
    progressBar = findViewById(R.id.progress_bar);
  }

  @Override
  protected void onResume() {
    super.onResume();
    showNoInternetToast();
    Crashlytics.setString("TopScreen", getClass().getSimpleName());
    // onStop unregisters, so each return to the foreground registers again; the check keeps a
    // second registration from being attempted while the activity is still registered.
    if (!this.eventBus.isRegistered(this)) {
      this.eventBus.register(this);
    }
    // Below API 23, permissions are granted at install, so no runtime check is needed; from API 23
    // on, the refresh runs only once fine location has been granted.
    if (Build.VERSION.SDK_INT < 23 || hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
      refreshLocationIfStale();
    }
  }

  protected void showNoInternetToast() {
    try {
      if (!NetworkUtils.isConnected(this)) {
        Toast toast = Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
        View view = toast.getView();
        // Styling depends on the toast's default view (newer Android gives none) and its
        // android.R.id.message child. Any other exception is logged and the toast is skipped
        // instead of breaking onResume.
        if (view != null) {
          view.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
          TextView text = view.findViewById(android.R.id.message);
          text.setTextColor(Color.WHITE);
        }
        toast.show();
      }
    } catch (Exception ex) {
      Logger.error(logTag, "showToastIfNoInternetIsAvailable: " + ex.getMessage());
    }
  }

  protected void onRefreshRequired() {}

  protected void refreshLocationIfStale() {
    if (hasLoggedInProfile()) {
      // Stays 0 when nothing is stored or the read throws, which makes the age exceed any
      // expiration interval and forces a refresh.
      long timeStamp = 0;
      try {
        timeStamp = LocalPreferences.getInstance(this).getLong("LAST_LOCATION_TIME", 0L);
      } catch (Exception ex) {
        Logger.error(logTag, "error saving location timestamp to shared preferences", ex);
      }
      // A fix stored at time T is refreshed only once the current time passes T plus
      // LOCATION_EXPIRATION_INTERVAL_MILLIS; the refresh itself is left to whoever subscribes to
      // LocationRefreshEvent.
      if (System.currentTimeMillis() - timeStamp > EventOrLocation.LOCATION_EXPIRATION_INTERVAL_MILLIS) {
        eventBus.post(new LocationRefreshEvent());
      }
    }
  }

  @Override
  protected void onStop() {
    this.eventBus.unregister(this);
    super.onStop();
  }

  protected void showProgress(boolean show) {
    // Null when the layout has no progress_bar view, in which case progress requests do nothing; a
    // Lottie progress view also has its animation paused while hidden.
    if (progressBar != null) {
      progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
      if (progressBar instanceof LottieAnimationView) {
        if (show) ((LottieAnimationView) progressBar).resumeAnimation();
        else ((LottieAnimationView) progressBar).pauseAnimation();
      }
    }
  }

  protected void handleDialogEvent(DialogRequestEvent event) {
    // One progress dialog is created lazily and reused, so a hide request dismisses the same
    // dialog that an earlier show request opened.
    Dialog dialog = getOrCreateDialog();
    dialog.setCancelable(event.isCancelable());
    dialog.setCanceledOnTouchOutside(event.isCanceledOnTouchOutside());
    if (event.shouldShow()) {
      dialog.show();
    } else {
      dialog.dismiss();
    }
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(DialogRequestEvent event) {
    // isDialog chooses between the modal progress dialog and the inline progress view from the
    // layout.
    if (event.isDialog()) {
      handleDialogEvent(event);
    } else {
      showProgress(event.shouldShow());
    }
  }

  protected void initViews() {
    // Reassigns progressBar just as setContentAndBind does, so either path works. The toolbar is
    // optional and becomes the action bar only when the layout has match_toolbar.
    snackbarContainer = findViewById(R.id.snackbar_position);
    progressBar = findViewById(R.id.progress_bar);

    final Toolbar toolbar = findViewById(R.id.match_toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }

  protected void confirmDiscardChanges() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("");
    builder.setMessage(getString(R.string.discard_changes_text));
    // Discard reports the discard and finishes the activity; cancel does nothing beyond closing
    // the dialog.
    builder.setPositiveButton(getString(R.string.discard), this::onDiscardClicked);
    builder.setNegativeButton(getString(R.string.cancel), BaseActivity::ignoreDialogClick);
    builder.show();
  }

  private static void ignoreDialogClick(DialogInterface dialogInterface, int i) {
    // ignore the click
  }

  private void onDiscardClicked(DialogInterface dialogInterface, int i) {
    discardAndFinish();
  }

  protected void discardAndFinish() {
    Analytics.reportDiscard();
    finish();
  }

  /**
   * Open the subscription activity.
   */
  public void openSubscription() {
    final Intent intent = new Intent(this, SubscriptionActivity.class);
    startActivity(intent);
  }

  /**
   * Open the subscription activity for result.
   */
  public void openSubscriptionForResult(int requestCode) {
    final Intent intent = new Intent(this, SubscriptionActivity.class);
    startActivityForResult(intent, requestCode);
  }

  /**
   * A profile counts as logged in only when the current user's about-me text is non-empty;
   * location refreshes are skipped otherwise.
   */
  protected boolean hasLoggedInProfile() {
    return !TextUtils.isEmpty(CurrentUser.getAboutMe());
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(PermissionResultEvent permissionResultEvent) {
    // Request code 3 is the one treated here as the location request. Only the first grant result
    // is checked, and an empty result array, as the platform gives for an interrupted request, is
    // ignored.
    if ((permissionResultEvent.getRequestCode() == 3) &&
        permissionResultEvent.getGrantResults().length > 0) {
      // Check to see if we were given permission for location
      if (permissionResultEvent.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED) {
        eventBus.post(new LocationPermissionGrantedEvent());
        refreshLocationIfStale();
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Posted sticky so that a subscriber registering after the result was delivered still receives
    // it; this activity is itself one of its subscribers.
    eventBus.postSticky(new PermissionResultEvent(requestCode, permissions, grantResults));
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public boolean hasCameraAndStoragePermissions() {
    return hasPermission(android.Manifest.permission.CAMERA) &&
        hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  public void requestCameraAndStorageAccess() {
    requestCameraAndStoragePermissions(1);
  }

  /**
   * Asks only for whichever of camera and storage is still not granted, and returns if both are.
   * If the system would show a rationale, an explanatory dialog comes first and its OK button
   * makes the request. Otherwise the first request ever (persisted count 0) goes straight to the
   * system prompt, and later calls show a dialog pointing to device settings.
   */
  public void requestCameraAndStoragePermissions(int requestCode) {
    if (!permissionRequestCounts.containsKey("Camera Permissions")) {
      permissionRequestCounts.put("Camera Permissions", 0);
    }
    ArrayList<String> neededPermissions = new ArrayList<>();
    if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      neededPermissions.add(android.Manifest.permission.CAMERA);
    }
    if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    boolean needsRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA) ||
        androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (neededPermissions.size() == 0) {
      return;
    }
    if (needsRationale) {
      showDialogWithOk(getString(R.string.vu_need_access_to_1),
        (dialog1, which) -> requestPermissionsFromDialog(neededPermissions, requestCode, dialog1, which));
    } else if (AppPreferences.getInt2("Camera Permissions") == 0) {
      recordPermissionRequest("Camera Permissions");
      androidx.core.app.ActivityCompat.requestPermissions(this, neededPermissions.toArray(new String[neededPermissions.size()]), requestCode);
    } else {
      // The ceiling for this key is Integer.MAX_VALUE, so the comparison always holds and the
      // settings dialog appears on every such call.
      if (permissionRequestCounts.get("Camera Permissions") <=
        permissionMaxRequests.get("Camera Permissions")) {
        showSettingsDialog(getString(R.string.please_enable_camera_and_storage_from_device_settings));
      }
    }
  }

  private void requestPermissionsFromDialog(ArrayList<String> neededPermissions, int requestCode, DialogInterface dialogInterface, int i) {
    recordPermissionRequest("Camera Permissions");
    androidx.core.app.ActivityCompat.requestPermissions(this, neededPermissions.toArray(new String[neededPermissions.size()]), requestCode);
  }

  @SuppressLint("NewApi")
  public void requestPermission(String permissionName, int requestCode,
                                     String rationale) {
    requestPermissionWithRationale(permissionName, requestCode, rationale, null);
  }

  /**
   * Same decision as the camera-and-storage request, for one permission. Without rationale text
   * nothing is shown in the rationale case, and without a denied message nothing is shown once the
   * permission has been requested before. Example for fine location, whose ceiling is 1: the first
   * call after install requests it and raises both counts to 1. A later call in the same process
   * with no rationale due finds a persisted count of 1 and a session count of 1 ≤ 1, so it shows
   * the settings dialog.
   */
  public void requestPermissionWithRationale(String permissionName, int requestCode,
                                             String rationale, String deniedMessage) {
    if (hasPermission(permissionName)) {
      return;
    }
    // Seeded so that recordPermissionRequest and the ceiling check can unbox the count without
    // meeting a null.
    if (!permissionRequestCounts.containsKey(permissionName)) {
      permissionRequestCounts.put(permissionName, 0);
    }
    if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
      if (!TextUtils.isEmpty(rationale)) {
        showDialogWithOk(rationale,
          (dialog1, which) -> requestPermissionAfterRationale(permissionName, requestCode, dialog1, which));
      }
    } else {
      if (AppPreferences.getInt2(permissionName) == 0) {
        recordPermissionRequest(permissionName);
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permissionName}, requestCode);
      } else if (!TextUtils.isEmpty(deniedMessage)) {
        if (permissionRequestCounts.get(permissionName) <= permissionMaxRequests.get(permissionName)) {
          showSettingsDialog(deniedMessage);
        }
      }
    }
  }

  private void requestPermissionAfterRationale(String permissionName, int requestCode, DialogInterface dialogInterface, int i) {
    recordPermissionRequest(permissionName);
    androidx.core.app.ActivityCompat.requestPermissions(this, new String[] {permissionName}, requestCode);
  }

  /**
   * Raises both counters. The per-process one decides whether the settings dialog may still be
   * shown; the persisted one records whether the system prompt was ever requested. The key must
   * already be seeded in permissionRequestCounts, which both request methods do first.
   */
  protected void recordPermissionRequest(String permissionName) {
    permissionRequestCounts.put(permissionName, permissionRequestCounts.get(permissionName)+1);
    AppPreferences.setInt(permissionName, AppPreferences.getInt2(permissionName) + 1);
  }

  protected synchronized AlertDialog showMessageDialog(final String message, final Intent intent) {
    // Create and show a new AlertDialog
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Both buttons share this listener: only the positive button starts the intent, with request
    // code 0, and the neutral one just closes the dialog.
    DialogInterface.OnClickListener onClickListener = (dialog, which) -> startIntentOnPositive(intent, dialog, which);
    builder.setTitle("");
    builder.setMessage(message);
    builder.setPositiveButton(getString(R.string.ok), onClickListener);
    builder.setNeutralButton(getString(R.string.comm_dialog_cancel), onClickListener);
    AlertDialog dialog = builder.create();
    dialog.show();
    return dialog;
  }

  private void startIntentOnPositive(Intent intent, DialogInterface dialog, int which) {
    switch (which) {
      case AlertDialog.BUTTON_POSITIVE:
        startActivityForResult(intent, 0);
        break;
      default:
        break;
    }
  }

  protected void showSettingsDialog(final String str) {
    showMessageDialog(str, new Intent(Settings.ACTION_SETTINGS));
  }

  /**
   * Besides answering the check, this records in AppPreferences when either location permission is
   * seen as granted; this method only ever sets that flag to true.
   */
  public boolean hasPermission(String permission) {
    boolean hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    boolean isLocation = android.Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) ||
        android.Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission);
    if (hasPermission && isLocation && !AppPreferences.isLocationPermissionGranted()){
      AppPreferences.setLocationPermissionGranted(true);
    }
    return hasPermission;
  }

  protected void showDialogWithOk(final String message, DialogInterface.OnClickListener clickListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    builder.setTitle("");
    builder.setMessage(message);
    builder.setPositiveButton(getString(R.string.ok), clickListener);
    builder.show();
  }

  /**
   * Acts only when a current user exists. It clears the user, the client session, the onboarding
   * and device caches, the top-spot counters and the local preferences. A failure while clearing
   * local preferences is printed and does not stop the Crashlytics log that follows.
   */
  protected void preventProfileWipeOut() {
    if (CurrentUser.getCurrentUser() != null) {
      CurrentUser.clearCurrentUser();
      ClientSessionStore.getInstance().clearSession(getApplicationContext());
      OnboardingProfileCache.clear();
      DeviceCache.clear();
      AppPreferences.clearTopSpotCounters();
      try{
        LocalPreferences.getInstance(getApplicationContext())
                .clear();
      }catch (Exception ex) {
        ex.printStackTrace();
      }
       Crashlytics.log("Prevented Profile WipeOut");
    }
  }

  private synchronized Dialog getOrCreateDialog() {
    if (dialog == null) {
      dialog = DialogHelper.createProgressDialog(this);
    }
    return dialog;
  }

  /**
   * Tracks a tap only when the bundle carries both the alarm receiver's key and a uniqueId,
   * posting an event with that id and the source Local_Notification.
   */
  protected void handleLocalNotification(Bundle notificationBundle) {
    if (isLocalNotificationIntent(notificationBundle)) {
      if (notificationBundle.containsKey("uniqueId")) {
        ApplicationEventTrackingRequestEvent trackingRequestEvent =
          new ApplicationEventTrackingRequestEvent(
            "_LocalNotification_Tapped");

        AppEventExtras extras = new AppEventExtras();
        extras.setUniqueId(notificationBundle.getString("uniqueId"));
        extras.setSource("Local_Notification");
        trackingRequestEvent.setExtras(extras);
        eventBus.post(trackingRequestEvent);
      }
    }
  }

  protected boolean isLocalNotificationIntent(Bundle extras) {
    if (extras == null) {
      return false;
    }
    return extras.containsKey("com.zentafen.matchlocal.pushnotifications.MatchAlarmReceiver");
  }

  protected Realm getRealm() {
    return this.realm;
  }
}
