/*
 * Builds the signed-in user's "Me" dashboard, with a photo-and-handle header and a column of rows
 * that each open their own screen or dialog when tapped. Which rows show, and what they say, comes
 * from three sources: feature flags, cached user state, and responses that arrive on the EventBus.
 * onResume posts the status, redemption, summary and count requests, and the @Subscribe handlers
 * apply the answers on the main thread. A Realm query on CachedMatchPreference lives from onAttach
 * to onDetach and feeds the view and benefit counts through a change listener. The profile pro
 * lite offer dialog posts a redeem request, and a successful response to it opens a confirm
 * dialog.
 */
package com.zentafen.matchlocal.flows.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.ProfileProLiteRedemptions;
import com.zentafen.android.networklib.model.SubscriptionSummary;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.android.networklib.model.counts.CachedMatchPreference;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.events.ProfileProLiteRedemptionsRequestEvent;
import com.zentafen.matchlocal.events.ProfileProLiteRedemptionsResponseEvent;
import com.zentafen.matchlocal.events.RedeemProfileProLiteRequestEvent;
import com.zentafen.matchlocal.events.RedeemProfileProLiteResponseEvent;
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStartResponseEvent;
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.SubscriptionCountsRequestEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.SubscriptionSummaryRequestEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.SubscriptionSummaryResponseEvent;
import com.zentafen.matchlocal.flows.editprofile.EditProfileActivity;
import com.zentafen.matchlocal.flows.help.HelpActivity;
import com.zentafen.matchlocal.flows.matchevents.MatchEventsActivity;
import com.zentafen.matchlocal.flows.matchtalk.MatchTalkActivity;
import com.zentafen.matchlocal.flows.missedconnection.NearbyActivity;
import com.zentafen.matchlocal.flows.myprofile.MyProfileActivity;
import com.zentafen.matchlocal.flows.settings.SettingsActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsActivity;
import com.zentafen.matchlocal.flows.topspot.TopSpotCard;
import com.zentafen.matchlocal.flows.topspot.TopSpotPurchaseView;
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.matchlocal.utils.DialogHelper;
import com.zentafen.matchlocal.utils.ImageLoader;
import com.zentafen.matchlocal.utils.ProfileProHelper;
import com.zentafen.swipe.R;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileDashboardFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView. It writes the boost row's texts and keeps the last known top spot
     * status and state, which onClick and updateBoostCard read back.
     */
    TopSpotCard topSpotCard;

    @BindView(R.id.premium)
    TextView premium;
    @BindView(R.id.handle)
    TextView handle;
    @BindView(R.id.profileImage)
    AppCompatImageView profileImage;
    @BindView(R.id.getBoost)
    MeListItem getBoost;
    @BindView(R.id.upgradeToPremium)
    MeListItem upgradeToPremium;
    @BindView(R.id.profilePro)
    MeListItem profilePro;
    @BindView(R.id.profileViews)
    MeListItem profileViews;
    @BindView(R.id.subscription_benefits)
    MeListItem subBenefitsItem;
    @BindView(R.id.matchPhone)
    MeListItem matchPhone;
    @BindView(R.id.events)
    MeListItem events;
    @BindView(R.id.constraintParent)
    ConstraintLayout constraintLayout;
    @BindView(R.id.premiumGroup)
    Group premiumGroup;
    @BindView(R.id.profileProGroup)
    Group profileProGroup;
    @BindView(R.id.nearbyGroup)
    Group nearbyGroup;
    @BindView(R.id.boostGroup)
    Group boostGroup;
    @BindView(R.id.matchPhoneGroup)
    Group matchPhoneGroup;
    @BindView(R.id.matchSubBenefitsGroup)
    Group matchSubBenefitsGroup;

    /**
     * Opened in onAttach and closed in onDetach; viewedResults and its listener depend on it
     * staying open between those two calls.
     */
    private Realm mRealm;
    private RealmResults<CachedMatchPreference> viewedResults;
    private final RealmChangeListener<RealmResults<CachedMatchPreference>> resultsListener =
            results -> handleViewedResults(results);

    /**
     * Only the first cached row is read. For example, with a new-viewed count of 3 and a total of
     * 40, a premium user sees 3 and anyone else sees 40. Empty results do nothing, which is what
     * happens before the async query has loaded.
     */
    private void handleViewedResults(RealmResults<CachedMatchPreference> results) {
        if (!results.isEmpty()) {
            CachedMatchPreference viewed = results.first();

            if (viewed != null) {
                updateProfileViewsCount(CurrentUser.isPremium() ? viewed.getNewViewedCount() : viewed.getTotalViewedCount());
                updateSubBenefitsCount(viewed.getNewSubscriptionBenefitGrantCount());
            }
        }
    }

    @OnClick(R.id.settings)
    void onSettingsClicked() {
        Analytics.trackEvent("_Android_Me_Settings_Tapped");
        startActivity(new Intent(getContext(), SettingsActivity.class));
    }

    @OnClick(R.id.help)
    void onHelpClicked() {
        Analytics.trackEvent("_Android_Me_Help_Tapped");
        startActivity(new Intent(getContext(), HelpActivity.class));
    }

    @OnClick(R.id.editFab)
    void onEditProfileClicked() {
        Analytics.trackEvent("_Android_Me_EditIcon_Tapped");
        EditProfileActivity.start(getContext(), CurrentUser.getNumericProfileId());
    }

    /**
     * Both header views share this handler. The clicked view's id picks the analytics event, and
     * either view then opens the user's own profile.
     */
    @OnClick({R.id.handle, R.id.profileImage})
    void onMyProfileClicked(View view) {
        if (view.getId() == R.id.profileImage) {
            Analytics.trackEvent("_Android_Me_Photo_Tapped");
        } else if (view.getId() == R.id.handle) {
            Analytics.trackEvent("_Android_Me_Handle_Tapped");
        }
        MyProfileActivity.start(getContext(), CurrentUser.getNumericProfileId());
    }

    @OnClick(R.id.upgradeToPremium)
    void onUpgradeToPremiumClicked() {
        Analytics.trackEvent("_Android_Me_Upgrade_Tapped");
        startActivity(new Intent(getContext(), SubscriptionActivity.class));
    }

    @OnClick(R.id.events)
    void onEventsClicked() {
        Analytics.trackEvent("_Android_Me_Events_Tapped");
        startActivity(new Intent(getContext(), MatchEventsActivity.class));
    }

    /**
     * Eligibility is checked before the card state is read, so an ineligible user only ever gets
     * the ineligible dialog. REMAINING posts a start request whose answer arrives in
     * onMessageEvent(TopSpotStartResponseEvent). Any other state, including one not listed here,
     * opens the purchase view.
     */
    @Override
    @OnClick(R.id.getBoost)
    public void onClick(View view) {
        Analytics.trackEvent("_Android_Me_Boost_Tapped");
        if (!AppPreferences.getCurrentUserProfile().isEligibleForTopSpot()) {
            DialogHelper.showTopSpotIneligibleDialog(getActivity());
            return;
        }
        TopSpotStatus.State state = topSpotCard.getState();
        switch (state) {
            case ACTIVE:
                TopSpotCard.showActiveDialog(getActivity());
                break;
            case RECENT:
                TopSpotCard.showRecentDialog(getActivity());
                break;
            case REMAINING:
                EventBus.getDefault().post(new TopSpotStartRequestEvent());
                break;
            default:
                TopSpotPurchaseView.show(getActivity(), false);
                break;
        }
    }

    @OnClick(R.id.profilePro)
    void onProfileProClicked() {
        Analytics.trackEvent("_Android_Me_ProfilePro_Tapped");
        // Only the lite offer opens a dialog here; when profile pro is merely active, a tap is
        // tracked and logged but nothing else happens.
        if (ProfileProHelper.isProfileProLiteAvailable()) {
            showProfileProLiteOfferDialog();
        } else {
            Logger.debug(MyProfileDashboardFragment.class.getSimpleName(), "onProfileProClicked - do not show profile pro");
        }
    }

    @OnClick(R.id.profileViews)
    void onProfileViewsClicked() {
        Analytics.trackEvent("_Android_Me_ProfileViews_Tapped");
        startActivity(new Intent(getContext(), ViewedMeActivity.class));
    }

    @OnClick(R.id.meNearby)
    void onNearbyClicked() {
        Analytics.trackEvent("_Android_Me_Nearby_Tapped");
        startActivity(new Intent(getContext(), NearbyActivity.class));
    }

    @OnClick(R.id.matchPhone)
    void onMatchPhoneClicked() {
        Analytics.trackEvent("_Android_Me_MatchPhone_Tapped");
        startActivity(new Intent(getContext(), MatchTalkActivity.class));
    }

    @OnClick(R.id.subscription_benefits)
    void onSubscriptionBenefitsClicked() {
        Analytics.trackEvent("_android_myprofile_subscriberbenefits_linktapped");
        startActivity(new Intent(getContext(), SubscriptionBenefitsActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my_profile_dashboard, container, false);
        // Binding has to come first, because topSpotCard is then attached to the text views inside
        // the bound boost row.
        ButterKnife.bind(this, view);
        topSpotCard = new TopSpotCard(container, this);
        // This local refers to the same boost row that ButterKnife bound into the getBoost field.
        final MeListItem getBoost = view.findViewById(R.id.getBoost);
        topSpotCard.bindViews(getBoost.getElapsedTimeTextView(), getBoost.getTitleTextView(), getBoost.getSubtitleTextView());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The requests are posted on every resume so the rows refresh whenever the screen comes
        // back. Their responses are applied later by the @Subscribe handlers below.
        EventBus.getDefault().post(new TopSpotStatusRequestEvent());
        EventBus.getDefault().post(new ProfileProLiteRedemptionsRequestEvent());
        EventBus.getDefault().post(new SubscriptionSummaryRequestEvent());
        EventBus.getDefault().post(new SubscriptionCountsRequestEvent());
        // Starts recording layout changes on the parent. The visibility updates that follow must
        // come after this call for the transition to animate them.
        TransitionManager.beginDelayedTransition(constraintLayout);
        updateNearbyVisibility(FeatureFlags.isNearbyFeatureEnabled() && FeatureFlags.isNearbyAvailable());
        updateUpgradeVisibility(CurrentUser.isPremium());
        updateMatchPhoneVisibility();
        updateProfileProVisibility();
        // Passing null makes updateBoostCard reuse the status already cached in topSpotCard until
        // a fresh TopSpotStatusResponseEvent arrives.
        updateBoostCard(null);
        updateEventsVisibility();
        updateProfileHeader();
    }

    private void updateProfileHeader() {
        final Profile profile = AppPreferences.getCurrentUserProfile();
        // With no cached profile, the header keeps whatever it showed before.
        if (profile != null) {
            ImageLoader.INSTANCE.load(profile.getPrimaryPhotoUrl(), profileImage);
            handle.setText(profile.getHandle());
        }
    }

    private void updateEventsVisibility() {
        events.setVisibility(NetworkUtils.isEventsAvailable() ? View.VISIBLE : View.GONE);
    }

    /**
     * The lite offer takes precedence: if lite is available and profile pro is also active, the
     * lite title and subtitle are shown. With neither, the whole group is hidden.
     */
    private void updateProfileProVisibility() {
        if (ProfileProHelper.isProfileProLiteAvailable()) {
            profilePro.setTitle(getString(R.string.me_profilepro_lite_title));
            profilePro.setSubtitle(getString(R.string.me_profilepro_lite_subtitle));
            profileProGroup.setVisibility(View.VISIBLE);
        } else if (ProfileProHelper.isProfileProActive()) {
            profilePro.setTitle(getString(R.string.me_profilepro_title));
            profilePro.setSubtitle(getString(R.string.me_profilepro_subtitle));
            profileProGroup.setVisibility(View.VISIBLE);
        } else {
            profileProGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Called with null from onResume and with a fresh status from the status response handler. If
     * the top spot flag is off, the group is hidden whatever status is given.
     */
    private void updateBoostCard(TopSpotStatus boost) {
        if (!FeatureFlags.isTopSpotEnabled()) {
            boostGroup.setVisibility(View.GONE);
            return;
        }

        // Falls back to the card's cached status. If that is null as well, the boost group stays
        // hidden.
        boost = boost != null ? boost : topSpotCard.getStatus();

        if (boost != null) {
            topSpotCard.update(boost);
            boostGroup.setVisibility(View.VISIBLE);
        } else {
            boostGroup.setVisibility(View.GONE);
        }
    }

    private void updateMatchPhoneVisibility() {
        matchPhoneGroup.setVisibility(FeatureFlags.isMatchPhoneEnabled() ? View.VISIBLE : View.GONE);
    }

    private void updateSubBenefitsVisibility(boolean isSubscriber) {
        matchSubBenefitsGroup.setVisibility(isSubscriber ? View.VISIBLE : View.GONE);
        // Re-reads the cached row once the group is visible, because counts that arrived while the
        // item was hidden were dropped by updateSubBenefitsCount.
        if (isSubscriber) {
            updateSubBenefitsBubble();
        }
    }

    /**
     * The badge follows the subscriber flag from the subscription summary, while
     * updateUpgradeVisibility follows CurrentUser.isPremium(); the two use separate sources.
     */
    private void updatePremiumVisibility(final boolean isPremium) {
        premium.setVisibility(isPremium ? View.VISIBLE : View.GONE);
    }

    private void updateUpgradeVisibility(final boolean isPremium) {
        premiumGroup.setVisibility(isPremium ? View.GONE : View.VISIBLE);
    }

    private void updateNearbyVisibility(final boolean isVisible) {
        nearbyGroup.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // findAllAsync returns at once with results that are still empty. The listener fires when
        // the query finishes and again after each later change to the table.
        mRealm = Realm.getDefaultInstance();
        viewedResults = mRealm.where(CachedMatchPreference.class).findAllAsync();
        viewedResults.addChangeListener(resultsListener);
        // Registering here, rather than in onResume, keeps the subscribers live for the whole time
        // the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        // Teardown runs in reverse: bus delivery stops first, then the Realm listener is removed,
        // and the Realm is closed last.
        EventBus.getDefault().unregister(this);
        viewedResults.removeAllChangeListeners();
        mRealm.close();
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopSpotStatusResponseEvent(TopSpotStatusResponseEvent topSpotStatusResponseEvent) {
        updateBoostCard(topSpotStatusResponseEvent.getStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopSpotStartResponseEvent event) {
        // Every link in the chain is null-checked. Only a top spot that reports itself active
        // shows the dialog; any other answer is ignored.
        if (event != null && event.getStartResponse() != null && event.getStartResponse().getTopSpot() != null
            && event.getStartResponse().getTopSpot().isActive()) {
            TopSpotCard.showActiveDialog(getActivity());
        }
    }

    private void updateProfileViewsCount(final int newViewCount) {
        // Null-guarded so that a count arriving after the views were unbound does nothing.
        if (profileViews != null) {
            profileViews.setCount(newViewCount);
        }
    }

    private void updateSubBenefitsBubble() {
        if (viewedResults != null && !viewedResults.isEmpty()) {
            CachedMatchPreference viewed = viewedResults.first();

            if (viewed != null) {
                updateSubBenefitsCount(viewed.getNewSubscriptionBenefitGrantCount());
            }
        }
    }

    private void updateSubBenefitsCount(final int newMatchBenefits) {
        // The bubble is written only while the item itself is visible, so counts for a hidden item
        // are dropped.
        if (subBenefitsItem != null && subBenefitsItem.getVisibility() == View.VISIBLE) {
            subBenefitsItem.setBubbleCount(newMatchBenefits);
        }
    }

    /**
     * The fragment turns the request events it posts in onResume into API calls through
     * ApiRequests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileProLiteRedemptionsRequestEvent event) {
        ApiRequests.getProLiteRedemptions(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionSummaryRequestEvent event) {
        ApiRequests.getSubscriptionSummary(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileProLiteRedemptionsResponseEvent event) {
        final ProfileProLiteRedemptions redemptions = event.getRedemptions();
        // A null redemptions object counts as not redeemable, so the stored flag is always set to
        // either true or false.
        if (redemptions != null && redemptions.isRedeemable()) {
            AppPreferences.setCanRedeemProfileProLite(true);
        } else {
            AppPreferences.setCanRedeemProfileProLite(false);
        }
        // Re-evaluates the profile pro row after storing the flag.
        updateProfileProVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionSummaryResponseEvent event) {
        final SubscriptionSummary summary = event.getSummary();

        // A null summary leaves the premium badge and the benefits group as they were.
        if (summary != null) {
            final boolean isSubscriber = summary.isSubscriber();
            updatePremiumVisibility(isSubscriber);
            // Benefits show only when the user is a subscriber and the benefits flag is on; a
            // non-subscriber with the flag on still has them hidden.
            updateSubBenefitsVisibility(isSubscriber && FeatureFlags.isSubscriptionBenefitsEnabled());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RedeemProfileProLiteResponseEvent event) {
        if (event != null && event.isSuccess()) {
            // The response's request must be a RedeemProfileProLiteRequestEvent, otherwise this
            // cast throws.
            int redemptionId = ((RedeemProfileProLiteRequestEvent) event.getRequest()).getRedemptionId();
            // Only the redemption requested by the offer dialog (id 1) is handled here
            if (1 != redemptionId) return;

            // Cleared before updateProfileProVisibility runs, so the refresh sees the offer as
            // already redeemed.
            AppPreferences.setCanRedeemProfileProLite(false);

            showProfileProLiteConfirmDialog();
            updateProfileProVisibility();

            // Asks for counts again so the cached row, and with it the benefits bubble, can pick
            // up the redemption.
            EventBus.getDefault().post(new SubscriptionCountsRequestEvent());
        }
    }

    /**
     * No action listener is set, so the button only closes the dialog. The answer may come after
     * the app went to the background, so the dialog is added allowing state loss.
     */
    private void showProfileProLiteConfirmDialog() {
        ProfileProLiteDialogFragment fragment = ProfileProLiteDialogFragment.newInstance(
                getString(R.string.me_dashboard_profile_pro_lite_confirm_title),
                getString(R.string.me_dashboard_profile_pro_lite_confirm_description),
                getString(R.string.me_dashboard_profile_pro_lite_confirm_button));
        fragment.setCloseTrackingEvent("_PPL_CTA_CLOSED");
        getFragmentManager().beginTransaction().add(fragment, "ProfileProLiteDialog").commitAllowingStateLoss();
    }

    private void showProfileProLiteOfferDialog() {
        ProfileProLiteDialogFragment fragment = ProfileProLiteDialogFragment.newInstance(
                getString(R.string.me_dashboard_profile_pro_lite_offer_title),
                getString(R.string.me_dashboard_profile_pro_lite_offer_description),
                getString(R.string.me_dashboard_profile_pro_lite_offer_button));
        fragment.setCloseTrackingEvent("_PPL_CTA_CLOSED");
        // The listener posts redemption id 1, the only id the RedeemProfileProLiteResponseEvent
        // handler acts on.
        fragment.setActionListener(new ProfileProLiteDialogFragment.ActionListener() {
            @Override
            public void execute() {
                EventBus.getDefault().post(new RedeemProfileProLiteRequestEvent(1, "_PPL_CTA_REDEEMED"));
            }
        });
        // Uses the same tag as the confirm dialog. Unlike the confirm dialog, it goes through
        // show(), which does not allow state loss.
        fragment.show(getFragmentManager(), "ProfileProLiteDialog");
    }
}
