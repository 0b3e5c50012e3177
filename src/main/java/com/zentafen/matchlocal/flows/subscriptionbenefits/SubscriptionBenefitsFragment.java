/*
 * Shows the subscriber's benefits as a list, or as a zero-state screen whose button returns to the
 * landing activity when there are none. The view model is activity-scoped and observed from
 * onViewCreated; each resume refreshes it and posts a mark-as-viewed event. Adapter row taps open
 * a Profile Pro Lite dialog that posts a redeem request tagged 2, a boost dialog gated on an
 * approved profile, or the events screen. A successful response carrying tag 2 resets the redeem
 * preference, refreshes the list and shows a confirmation.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zentafen.android.designlib.widget.ZeroStateLayout;
import com.zentafen.android.networklib.model.Benefit;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.DialogHelper;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.RedeemProfileProLiteRequestEvent;
import com.zentafen.matchlocal.events.RedeemProfileProLiteResponseEvent;
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.MarkSubscriptionBenefitsAsViewedRequestEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.matchevents.MatchEventsActivity;
import com.zentafen.matchlocal.flows.me.ProfileProLiteDialogFragment;
import com.zentafen.matchlocal.flows.topspot.BoostDialogFragment;
import com.zentafen.matchlocal.flows.topspot.TopSpotCard;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.swipe.R;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SubscriptionBenefitsFragment extends BaseFragment implements ZeroStateLayout.OnCtaClickListener {
  private static final String TAG = "SubscriptionBenefitsFragment";

  @BindView(R.id.subscriptionBenefitsRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.zero_state_layout)
  ZeroStateLayout mZeroStateLayout;
  @BindView(R.id.benefits_list_layout)
  RelativeLayout mBenefitsListLayout;
  SubscriptionBenefitsAdapter adapter;
  BenefitsViewModel viewModel;
  @javax.inject.Inject
  ViewModelProvider.Factory viewModelFactory;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return createView(inflater, container, R.layout.fragment_subscriber_benefits);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onAttach(Context context) {
    // Injection happens before super.onAttach, so viewModelFactory is set by the time onCreate
    // asks for the view model.
    dagger.android.support.AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public void onResume() {
    super.onResume();

    viewModel.refresh();
    // Posted on every resume, not just the first.
    org.greenrobot.eventbus.EventBus.getDefault().post(new MarkSubscriptionBenefitsAsViewedRequestEvent());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Passing the activity scopes the view model to it, so the same instance outlives this
    // fragment's view and is returned again for that activity.
    viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(BenefitsViewModel.class);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mRecyclerView.setHasFixedSize(true);
    androidx.recyclerview.widget.DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
    mRecyclerView.setItemAnimator(itemAnimator);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);

    // LiveData calls the observer only once the fragment is started, which is after setupAdapter
    // below has run, so showBenefits finds the adapter in place.
    viewModel.getBenefits().observe(this, this::showBenefits);

    setupAdapter();
  }

  private void showBenefits(List<Benefit.Item> benefits) {
    // A null or empty list shows the zero state and attaches its button listener; any other list
    // shows the list layout.
    if(benefits != null && benefits.size() != 0) {
      mBenefitsListLayout.setVisibility(View.VISIBLE);
      mZeroStateLayout.setVisibility(View.GONE);
    } else {
      mZeroStateLayout.setVisibility(View.VISIBLE);
      mZeroStateLayout.setCtaClickListener(this);
      mBenefitsListLayout.setVisibility(View.GONE);
    }
    // The adapter reads the list straight from the view model, so this notify is what makes it
    // redraw.
    adapter.notifyDataSetChanged();
  }

  /**
   * Used by the host activity to attach its toolbar scroll listener.
   */
  RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  private void setupAdapter() {
    adapter = new SubscriptionBenefitsAdapter(this, viewModel);
    mRecyclerView.setAdapter(adapter);
  }

  @Override
  public void onCtaClicked(View view) {
    Intent intent = new Intent();
    intent.setClass(getContext(), LandingActivity.class);
    // SINGLE_TOP reuses a LandingActivity already at the top of the task instead of creating
    // another, and the LAUNCHED_INTERNALLY extra is set to true.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    Bundle homeNavBundle = new Bundle();
    homeNavBundle.putBoolean("LAUNCHED_INTERNALLY", true);
    intent.putExtras(homeNavBundle);
    startActivity(intent);
  }

  void showProfileProLiteOffer() {
    Context context = MatchApplication.getInstance();
    ProfileProLiteDialogFragment dialog = ProfileProLiteDialogFragment.newInstance(
        context.getString(R.string.me_dashboard_profile_pro_lite_offer_title),
        context.getString(R.string.me_dashboard_profile_pro_lite_offer_description),
        context.getString(R.string.me_dashboard_profile_pro_lite_offer_button));
    dialog.setCloseTrackingEvent("_PPL_CTA_CLOSED");
    dialog.setActionListener(() -> sendProfileProLiteRedeem());
    dialog.show(getFragmentManager(), "ProfileProLiteDialog");
  }

  private static void sendProfileProLiteRedeem() {
    Analytics.logEvent("_PremiumBenefits_ProfileReview_Tapped");
    // Redemption id 2 tags the request, so onMessageEvent can ignore responses to redemptions
    // started elsewhere.
    org.greenrobot.eventbus.EventBus.getDefault().post(new RedeemProfileProLiteRequestEvent(2));
  }

  void showBoostOffer() {
    // With a null current user the check is skipped and the boost dialog still opens; any status
    // other than "Approved" shows the not-approved dialog instead.
    if (CurrentUser.getCurrentUser() != null && !("Approved".equals(CurrentUser.getCurrentUser().getProfileStatus()))){
      DialogHelper.showNotApprovedDialog(getActivity());
      return;
    }
    Context context = MatchApplication.getInstance();
    BoostDialogFragment dialog =  BoostDialogFragment.newInstance(
        context.getString(R.string.boost_confirmation_description),
        context.getString(R.string.boost_confirmation_action),
        context.getString(R.string.boost_confirmation_cancel));
    dialog.setActionListener(() -> startTopSpot());
    dialog.show(getFragmentManager(), BoostDialogFragment.TAG);
  }

  private void startTopSpot() {
    Analytics.logEvent("_PremiumBenefits_Boost_Tapped");
    org.greenrobot.eventbus.EventBus.getDefault().post(new TopSpotStartRequestEvent());
    // The start request is posted before the card is shown on the host activity.
    TopSpotCard.show(getActivity());
  }

  void openMatchEvents() {
    Intent intent = new Intent(getContext(), MatchEventsActivity.class);
    startActivity(intent);
  }

  /**
   * Delivered on the main thread, so it can update the view model and show dialogs directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(RedeemProfileProLiteResponseEvent event) {

    //only worry about the event if it matches the request we triggered from this screen
    if (event != null && event.isSuccess() ) {
      // Assumes the response carries the RedeemProfileProLiteRequestEvent it answers; null and
      // unsuccessful events are filtered out before this cast.
      RedeemProfileProLiteRequestEvent response = (RedeemProfileProLiteRequestEvent)event.getRequest();
      if (2 != response.getRedemptionId()) {
        return;
      }

      //reset pref and inform user
      AppPreferences.setCanRedeemProfileProLite(false);
      viewModel.refresh();
      showProfileProLiteConfirmation();
    }
  }

  private void showProfileProLiteConfirmation() {
    // Unlike the offer dialog, this confirmation has no action listener attached.
    ProfileProLiteDialogFragment dialog = ProfileProLiteDialogFragment.newInstance(
        getString(R.string.me_dashboard_profile_pro_lite_confirm_title),
        getString(R.string.me_dashboard_profile_pro_lite_confirm_description),
        getString(R.string.me_dashboard_profile_pro_lite_confirm_button)
    );
    dialog.setCloseTrackingEvent("_PPL_CTA_CLOSED");
    dialog.show(getFragmentManager(), "ProfileProLiteDialog");
  }
}
