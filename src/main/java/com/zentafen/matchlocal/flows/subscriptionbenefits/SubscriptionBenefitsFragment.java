package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.y;
import androidx.lifecycle.z;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zentafen.android.designlib.widget.ZeroStateLayout;
import com.zentafen.android.networklib.model.Benefit;
import com.zentafen.matchlocal.analytics.Analytics;
import com.zentafen.matchlocal.analytics.DialogHelper;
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
import org.greenrobot.eventbus.j;

/**
 * Shows either the benefits list or a zero state whose CTA returns to LandingActivity.
 */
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
  y.b_2 viewModelFactory;

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return createView(inflater, container, R.layout.fragment_subscriber_benefits);
  }

  @Override
  public void N() {
    super.N();
  }

  @Override
  public void a(Context context) {
    b.a.a.a_2.a(this);
    super.a(context);
  }

  @Override
  public void M() {
    super.M();

    // Runs on every M() call, so the list is refreshed and marked viewed each time, not once.
    viewModel.refresh();
    org.greenrobot.eventbus.c_2.a().d(new MarkSubscriptionBenefitsAsViewedRequestEvent());
  }

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);
    // Created here so the viewModel exists before the view callback below observes it and builds
    // the adapter.
    viewModel = z.a(u(), viewModelFactory).a(BenefitsViewModel.class);
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);

    mRecyclerView.setHasFixedSize(true);
    androidx.recyclerview.widget.f_2 itemAnimator = new androidx.recyclerview.widget.f_2();
    mRecyclerView.setItemAnimator(itemAnimator);

    LinearLayoutManager layoutManager = new LinearLayoutManager(u(), LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);

    // showBenefits dereferences adapter, so it must not run before setupAdapter assigns it.
    viewModel.getBenefits().a(this, this::showBenefits);

    setupAdapter();
  }

  private void showBenefits(List<Benefit.Item> benefits) {
    // A null list and an empty list both show the zero state.
    if(benefits != null && benefits.size() != 0) {
      mBenefitsListLayout.setVisibility(View.VISIBLE);
      mZeroStateLayout.setVisibility(View.GONE);
    } else {
      mZeroStateLayout.setVisibility(View.VISIBLE);
      // The CTA listener is set again each time the zero state appears.
      mZeroStateLayout.setCtaClickListener(this);
      mBenefitsListLayout.setVisibility(View.GONE);
    }
    adapter.notifyDataSetChanged();
  }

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
    intent.setClass(s(), LandingActivity.class);
    // SINGLE_TOP plus LAUNCHED_INTERNALLY=true.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    Bundle homeNavBundle = new Bundle();
    homeNavBundle.putBoolean("LAUNCHED_INTERNALLY", true);
    intent.putExtras(homeNavBundle);
    a(intent);
  }

  void showProfileProLiteOffer() {
    Context context = MatchApplication.getInstance();
    ProfileProLiteDialogFragment dialog = ProfileProLiteDialogFragment.newInstance(
        context.getString(R.string.me_dashboard_profile_pro_lite_offer_title),
        context.getString(R.string.me_dashboard_profile_pro_lite_offer_description),
        context.getString(R.string.me_dashboard_profile_pro_lite_offer_button));
    dialog.setCloseTrackingEvent("_PPL_CTA_CLOSED");
    dialog.setActionListener(() -> sendProfileProLiteRedeem());
    dialog.a(x(), "ProfileProLiteDialog");
  }

  private static void sendProfileProLiteRedeem() {
    Analytics.logEvent("_PremiumBenefits_ProfileReview_Tapped");
    // Redemption id 2 marks this screen. onMessageEvent ignores responses carrying any other id.
    org.greenrobot.eventbus.c_2.a().d(new RedeemProfileProLiteRequestEvent(2));
  }

  void showBoostOffer() {
    // The offer is blocked only when a user is known and their status is not "Approved". With no
    // current user the offer still shows.
    if (CurrentUser.getCurrentUser() != null && !("Approved".equals(CurrentUser.getCurrentUser().getProfileStatus()))){
      DialogHelper.showNotApprovedDialog(u());
      return;
    }
    Context context = MatchApplication.getInstance();
    BoostDialogFragment dialog =  BoostDialogFragment.newInstance(
        context.getString(R.string.boost_confirmation_description),
        context.getString(R.string.boost_confirmation_action),
        context.getString(R.string.boost_confirmation_cancel));
    dialog.setActionListener(() -> startTopSpot());
    dialog.a(x(), BoostDialogFragment.TAG);
  }

  /**
   * Logs the tap, posts the start request, then shows the TopSpot card.
   */
  private void startTopSpot() {
    Analytics.logEvent("_PremiumBenefits_Boost_Tapped");
    org.greenrobot.eventbus.c_2.a().d(new TopSpotStartRequestEvent());
    TopSpotCard.show(u());
  }

  void openMatchEvents() {
    Intent intent = new Intent(s(), MatchEventsActivity.class);
    a(intent);
  }

  @j(a = ThreadMode.MAIN)
  public void onMessageEvent(RedeemProfileProLiteResponseEvent event) {

    //only worry about the event if it matches the request we triggered from this screen
    if (event != null && event.isSuccess() ) {
      // Assumes getRequest returns a RedeemProfileProLiteRequestEvent. Anything else throws
      // ClassCastException. Failed responses never reach this point.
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

  /**
   * No action listener is set, so the only button just closes it, tracked as "_PPL_CTA_CLOSED".
   */
  private void showProfileProLiteConfirmation() {
    ProfileProLiteDialogFragment dialog = ProfileProLiteDialogFragment.newInstance(
        a(R.string.me_dashboard_profile_pro_lite_confirm_title),
        a(R.string.me_dashboard_profile_pro_lite_confirm_description),
        a(R.string.me_dashboard_profile_pro_lite_confirm_button)
    );
    dialog.setCloseTrackingEvent("_PPL_CTA_CLOSED");
    dialog.a(x(), "ProfileProLiteDialog");
  }
}
