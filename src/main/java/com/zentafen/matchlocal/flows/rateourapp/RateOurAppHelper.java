package com.zentafen.matchlocal.flows.rateourapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zentafen.android.networklib.model.Settings;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;

/**
 * HELPER TO DO ALL THE FANCY BUSINESS LOGIC. JUST CALL maybeShowRateOurApp FUNCTION AND LET IT HELP YOU
 */
public final class RateOurAppHelper
{
	public static final String TAG = "a";

	private RateOurAppHelper() {}

	/**
	 * Shows the rate our app dialog when:
	 * <ul>
	 * <li>the user is premium and has a valid profile</li>
	 * <li>the app launch count meets a threshold</li>
	 * </ul>
	 * Returns whether the dialog was shown.
	 */
	public static boolean maybeShowRateOurApp(BaseActivity baseActivity)
	{
		// This counter is reset to 0 by checkAppVersion whenever the version name changes.
		int launchCount = AppPreferences.getAppLaunchCounter();

		// isEligibleForRating is evaluated only for premium users, because && short-circuits.
		if (CurrentUser.isPremium() && isEligibleForRating(launchCount)) {
			showRateOurApp(baseActivity);
			return true;
		}

		return false;
	}

	/**
	 * Resets the launch counter and the per-version shown flag when versionName differs from the
	 * saved one. A null saved name counts as different, so the 5/15/30/100 thresholds restart with
	 * each new version.
	 */
	public static void checkAppVersion(Context context){
		PackageInfo pInfo = null;
		try
		{
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String version = pInfo.versionName;
			String versionNameSaved = AppPreferences.getLastVersionName();
			if(versionNameSaved == null || !versionNameSaved.equals(version)){
				Logger.debug(TAG, "New version name: " + version + " -----> reset app launch counter");
				AppPreferences.setLastVersionName(version);
				AppPreferences.setAppLaunchCounter(0);
				AppPreferences.setHasDisplayedRating4054DialogForThisAppVersion(false);
			}

		}
		catch(PackageManager.NameNotFoundException e)
		{
			// If the package lookup fails, no preference is changed.
			e.printStackTrace();
		}
	}

	// Due when the rating feature is on, fewer than 5 prompts were made and none was shown for this app version
	public static boolean isRatingPromptDue(){
		boolean ret = FeatureFlags.isRatingFeatureEnabled();
		//User has already triggered our request 5 times do not show dialog.
		if (AppPreferences.getRatingDialog4054Counter() >=5){
			ret = false;
		}
		else if(AppPreferences.hasDisplayedRating4054DialogForThisAppVersion()){
			ret = false;
		}
		return ret;
	}

	private static boolean isEligibleForRating(int launchCount)
	{
		Settings settings = CurrentUser.getCurrentUser();
		// Null or invalid settings give false whatever the launch count is.
		boolean silentUser = settings == null || !settings.isValid();

		if (silentUser) {
			return false;
		}

		return isRatingThreshold(launchCount);
	}

	/**
	 * startActivity throws ActivityNotFoundException when no app handles the market URI. The
	 * exception reaches the caller unchanged.
	 */
	public static void openPlayStore(Context context)
	{
		Intent playStore = new Intent(Intent.ACTION_VIEW);
		Uri marketUri = Uri.parse("market://details?id=com.zentafen.swipe");
		playStore.setData(marketUri);
		context.startActivity(playStore);
	}

	/**
	 * Shown on the activity's support fragment manager, tagged with the dialog class's TAG.
	 */
	public static void showRateOurApp(BaseActivity activity) {
		RateOurAppDialogFragment dialogFragment = new RateOurAppDialogFragment();
		dialogFragment.setCancelable(false);
		dialogFragment.show(activity.getSupportFragmentManager(), RateOurAppDialogFragment.TAG);
	}

	public static void showPositiveThankYou(BaseActivity activity){
		PositiveThankYouDialogFragment positiveThankYouFragment = new PositiveThankYouDialogFragment();
		positiveThankYouFragment.setCancelable(false);
		positiveThankYouFragment.show(activity.getSupportFragmentManager(), PositiveThankYouDialogFragment.TAG);
	}

	/**
	 * The rating is passed through to the feedback dialog's arguments.
	 */
	public static void showNegativeFeedback(BaseActivity activity, int rating){
		NegativeFeedbackDialogFragment negativeFeedbackDialogFragment = NegativeFeedbackDialogFragment.newInstance(rating);
		negativeFeedbackDialogFragment.setCancelable(false);
		negativeFeedbackDialogFragment.show(activity.getSupportFragmentManager(), NegativeFeedbackDialogFragment.TAG);
	}

	/**
	 * Only exact matches count. 5, 15, 30 and 100 return true, while 6 or 101 return false, so the
	 * prompt can fall due on at most four launches per version.
	 */
	private static boolean isRatingThreshold(int launchCount)
	{
		return launchCount == 5 || launchCount == 15 || launchCount == 30 || launchCount == 100;
	}
}
