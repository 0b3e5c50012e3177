/*
 * Shows the communications upsell screen in one of two variants, a discount offer or a plain
 * premium offer, chosen by MembershipUtils.isDiscountEligible() each time it is consulted.
 * onCreateView fills the texts and records a page view that onDestroyView ends. The Upgrade Now
 * click records the matching click event and opens SubscriptionActivity. Whenever the fragment
 * resumes and the user is already premium, it leaves by posting a back press to its activity.
 */
package com.zentafen.matchlocal.flows.discount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.MembershipUtils;
import com.zentafen.swipe.R;

public class DiscountFragment extends BaseFragment {

    public static final String TAG = DiscountFragment.class.getSimpleName();

    @BindView(R.id.communications_discount_title)
    TextView mCommunicationsDiscountTitle;

    @BindView(R.id.communications_discount_text_1)
    TextView mCommunicationsDiscountText1;

    @BindView(R.id.discount_25_percent_off)
    TextView mDiscount25PercentOff;

    @BindView(R.id.communications_discount_text_2)
    TextView mCommunicationsDiscountText2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound TextViews are used right after this call, so it must inflate the layout and
        // bind the fields before returning.
        View view = createView(inflater, container, R.layout.fragment_comm_discount);

        Analytics.trackPageView(MembershipUtils.isDiscountEligible()
                ? "_CommunicationUsersScreen_Discount_Messageview"
                : "_CommunicationUsersScreen_Premium_Messageview");

        // The format string takes the stored percentage. The text is set even when the next line
        // hides the view for users who are not eligible.
        mDiscount25PercentOff.setText(String.format(getString(R.string.communications_discount_percentage), AppPreferences.getCommunicationsDiscountPercentage()));
        mDiscount25PercentOff.setVisibility(MembershipUtils.isDiscountEligible() ? View.VISIBLE : View.GONE);
        mCommunicationsDiscountTitle.setText(getString(MembershipUtils.isDiscountEligible()
                ? R.string.communications_discount_title
                : R.string.communications_premium_title));
        // Puts the current user's occupation into the first body text.
        mCommunicationsDiscountText1.setText(String.format(getString(R.string.communications_discount_text_1), CurrentUser.getOccupation()));
        String text = getString(R.string.communications_discount_text_2);
        // Html.fromHtml renders the markup in the resource text instead of showing the tags.
        mCommunicationsDiscountText2.setText(Html.fromHtml(text));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the subscription screen after subscribing
        // closes this screen.
        closeIfSubscribed();
    }

    @Override
    public void onDestroyView() {
        Analytics.endPageView();
        super.onDestroyView();
    }

    private void closeIfSubscribed() {
        if (CurrentUser.isPremium()) {
            // Posting defers the back press until onResume has returned, instead of running it
            // inside the lifecycle callback.
            new Handler().post(this::closeScreen);
        }
    }

    private void closeScreen() {
        // The activity may already be detached when the posted task runs; then nothing happens.
        // Any exception from the back press is logged and not rethrown.
        if (getActivity() != null) {
            try {
                getActivity().onBackPressed();
            } catch (Exception e) {
                Logger.error(TAG, "getActivity().onBackPressed() failed: " + e.getMessage());
            }
        }
    }

    @OnClick(R.id.upgrade_now)
    public void onUpgradeNowClicked() {
        String event = MembershipUtils.isDiscountEligible()
                ? "_CommunicationUsersScreen_Discount_UpgradeNow_Clicked"
                : "_CommunicationUsersScreen_Premium_UpgradeNow_Clicked";
        Analytics.trackClick(event);

        Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
        startActivity(intent);
    }
}
