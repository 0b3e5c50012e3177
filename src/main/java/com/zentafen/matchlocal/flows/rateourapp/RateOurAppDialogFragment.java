/*
 * Shows the star-rating prompt and sends the user to a follow-up dialog based on the pick.
 * onCreateDialog inflates the layout, records a screen view, listens for rating changes and hides
 * the soft keyboard. The first change locks the bar and stores the whole-star value in
 * selectedRating, which submitRating reads one second later. submitRating dismisses this dialog,
 * posts a tracking request on EventBus and records analytics. It then shows the positive dialog
 * for four or more stars and otherwise the negative dialog, which carries the rating.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.zentafen.android.networklib.model.AppEventExtras;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.FragmentUtils;
import com.zentafen.swipe.R;

public class RateOurAppDialogFragment extends DialogFragment
{
    public static final String TAG = RateOurAppDialogFragment.class.getSimpleName();
    @BindView(R.id.rating)
    RatingBar mRatingBar;
    /**
     * Written by onRatingChanged and read by the delayed submitRating. It stays 0 until a rating
     * is picked.
     */
    int selectedRating;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.fragment_rate_our_app_dialog, null);
        ButterKnife.bind(this, view);

        builder.setView(view);
        Analytics.trackScreen("_Apprating_Viewed");
        mRatingBar.setOnRatingBarChangeListener((ratingBar, v, b) -> onRatingChanged(ratingBar, v, b));
        FragmentUtils.hideSoftKeyboard(getActivity());

        return builder.create();
    }

	private void onRatingChanged(RatingBar ratingBar, float v, boolean b)
	{
		// Lock the bar on the first pick and submit that rating one second later
		ratingBar.setEnabled(false);

		// The cast drops any fraction, so 3.5 stars becomes 3 and takes the low path.
		selectedRating = (int) ratingBar.getRating();

		// A Handler built here uses the current thread's looper, which is the UI thread for rating
		// bar callbacks, so submitRating runs there.
		new Handler().postDelayed(() -> submitRating(), 1000);
	}

	private void submitRating() {
		try
		{
			dismiss();

			// The event carries the profile id and the rating to whichever EventBus subscriber
			// handles tracking requests.
			ApplicationEventTrackingRequestEvent event = new ApplicationEventTrackingRequestEvent("_RatingPopup");
			AppEventExtras extras = new AppEventExtras();
			extras.setAge(CurrentUser.getNumericProfileId());
			extras.setRating(selectedRating);
			event.setExtras(extras);

			EventBus.getDefault().post(event);

			// Only values 1 to 5 have a per-star event. Any other value, such as 0, skips this
			// step and still takes the low branch below.
			switch(selectedRating)
			{
				case 1:
					Analytics.trackEvent("_Apprating_1");
					break;
				case 2:
					Analytics.trackEvent("_Apprating_2");
					break;
				case 3:
					Analytics.trackEvent("_Apprating_3");
					break;
				case 4:
					Analytics.trackEvent("_Apprating_4");
					break;
				case 5:
					Analytics.trackEvent("_Apprating_5");
					break;
			}
			if(selectedRating >= 4)
			{
				Analytics.trackEvent("_Apprating_Higher");
				PositiveRatingDialogFragment positiveFragment = new PositiveRatingDialogFragment();
				positiveFragment.setCancelable(false);
				positiveFragment.show(getFragmentManager(), "PositiveRatingFragment");
			}
			else
			{
				Analytics.trackEvent("_Apprating_Lower");
				NegativeRatingDialogFragment negativeFragment = NegativeRatingDialogFragment.newInstance(selectedRating);
				negativeFragment.setCancelable(false);
				negativeFragment.show(getFragmentManager(), "NegativeRatingFragment");
			}
		}catch (Exception e ){
			// Any exception in this delayed follow-up is logged with the rating instead of
			// propagating out of the handler callback.
			Logger.warn(TAG, "Failed to show dialog after rating: " + selectedRating);
		}
	}

	@Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        try
        {
            super.show(manager, tag);
        }
        catch(Exception e)
        {
            Logger.error(TAG, "Failed to show dialog: " + e.getMessage());
        }
    }
}
