/*
 * Feeds the benefits RecyclerView from the view model's LiveData list. A greeting header sits at
 * adapter position 0 with one row per benefit after it, so adapter position p shows list item p -
 * 1. Rows for new and viewed benefits use different layouts but share one holder class. Binding
 * decides whether a row shows a redeem prompt and, if so, makes the whole row clickable. A click
 * looks the benefit up again by its stored list index and calls the fragment method that matches
 * its kind.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zentafen.android.networklib.common.BenefitKind.Asset;
import com.zentafen.android.networklib.common.BenefitKind.Kind;
import com.zentafen.android.networklib.model.Benefit;
import com.zentafen.android.networklib.model.Benefit.Item.ActivationStatus;
import com.zentafen.android.networklib.model.Benefit.Item.PurchaseState;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.swipe.R;

class SubscriptionBenefitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int VIEWED_ITEM = 1;
  private static final int NEW_ITEM = 0;
  private static final int HEADER = 2;
  private SubscriptionBenefitsFragment fragment;
  private BenefitsViewModel viewModel;

  SubscriptionBenefitsAdapter(SubscriptionBenefitsFragment fragment, BenefitsViewModel viewModel) {
    this.fragment = fragment;
    this.viewModel = viewModel;
  }

  @Override
  public int getItemCount() {
    int size = 0;
    // A null or empty list gives 0, so the header is not shown either; three benefits give 4 rows.
    if (viewModel.getBenefits().getValue() != null) {
      size = viewModel.getBenefits().getValue().size();
      size = (size > 0) ? size + 1 : size;
    }
    //+1 for header
    return size;
  }

  @Override
  public int getItemViewType(int position) {
    if(position > 0) {
      // Position 3, for example, takes its type from list item 2.
      return (!getItem(position - 1).isNew()) ? VIEWED_ITEM : NEW_ITEM;
    } else {
      return HEADER;
    }
  }


    @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    // The value comes from getItemViewType; any value other than HEADER or NEW_ITEM falls through
    // to the viewed layout.
    if(viewType == HEADER) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_benefits_header, parent, false);
      holder = new ViewHolderHeader(view);
    } else if (viewType == NEW_ITEM) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_benefits_new, parent, false);
      holder = new ViewHolder(view);
    } else  {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_benefits_viewed, parent, false);
      holder = new ViewHolder(view);
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    if (position > 0) {
      int listPosition = position - 1;
      Benefit.Item benefit = getItem(listPosition);
      ViewHolder benefitHolder = (ViewHolder) holder;
      // The list index is stored rather than the adapter position, because onClick passes it
      // straight to getItem.
      benefitHolder.position = listPosition;

      boolean showRedeem = false;

      // A row is redeemable when the benefit is pending activation or is of kind DiscountedEvents
      // or HappyHour, and its purchase state is eligible, complimentary or purchased. A purchased
      // HappyHour benefit passes; a pending benefit in any other purchase state does not.
      if ((ActivationStatus.PENDING_ACTIVATION == benefit.getActivationStatus()
          || Kind.DiscountedEvents == benefit.getKind()
          || Kind.HappyHour == benefit.getKind())
          &&
          (PurchaseState.ELIGIBLE_TO_PURCHASE == benefit.getPurchaseState()
              || PurchaseState.COMPLIMETARY_GRANT == benefit.getPurchaseState()
              || PurchaseState.PURCHASED == benefit.getPurchaseState())
          ) {

        benefitHolder.redeemText.setText(PromptEssay.getText(benefit.getKind(), PromptEssay.Field.REDEMTION_TEXT));
        benefitHolder.bindRedeemTrace();

        showRedeem = true;
      } else {
        // Holders are recycled, so the redeem views and click listener left behind by a redeemable
        // benefit must be cleared here.
        benefitHolder.redeemText.setVisibility(View.GONE);
        benefitHolder.redeemArrow.setVisibility(View.GONE);
        benefitHolder.itemView.setOnClickListener(null);
      }

      if (benefit.isNew()) {
        benefitHolder.newIndicator.setVisibility(View.VISIBLE);
        // New rows show both the redeem text and the arrow; viewed rows below show the text
        // without the arrow.
        if(showRedeem) {
          benefitHolder.redeemText.setVisibility(View.VISIBLE);
          benefitHolder.redeemArrow.setVisibility(View.VISIBLE);
        }
      } else {
        benefitHolder.newIndicator.setVisibility(View.GONE);
        if(showRedeem) {
          benefitHolder.redeemText.setVisibility(View.VISIBLE);
          benefitHolder.redeemArrow.setVisibility(View.GONE);
        }
      }

      benefitHolder.title.setText(PromptEssay.getText(benefit.getKind(), PromptEssay.Field.TITLE));
      benefitHolder.subtitle.setText(PromptEssay.getText(benefit.getKind(), PromptEssay.Field.SUBTITLE));
      benefitHolder.benefitImage.setImageResource(PromptEssay.getImageRes(benefit.getKind(), Asset.IMAGE));
      benefitHolder.benefitImage.setScaleType(ImageView.ScaleType.FIT_XY);
    } else {
      ViewHolderHeader header = (ViewHolderHeader) holder;
      Context context = MatchApplication.getInstance();
      // CurrentUser.getCurrentUser() must be non-null when the header is bound.
      String headerText = context.getString(R.string.sub_benefits_list_header, CurrentUser.getCurrentUser().getUsername() + "");
      header.title.setText(headerText);
    }
  }

  Benefit.Item getItem(int position) {
    // Expects a list index, not an adapter position; getItemCount returns 0 for a null list, so
    // binding never asks for a row then.
    return viewModel.getBenefits().getValue().get(position);
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.new_tag)
    TextView newIndicator;
    @BindView(R.id.redeem_text)
    TextView redeemText;
    @BindView(R.id.redeem_arrow)
    ImageView redeemArrow;
    @BindView(R.id.benefit_image)
    ImageView benefitImage;
    int position;

    public ViewHolder(View itemView) {
      super(itemView);
      butterknife.ButterKnife.bind(this, itemView);
    }

    // makes the whole item clickable
    public void bindRedeemTrace() {
      // Called only for redeemable rows; the other branch in onBindViewHolder removes the
      // listener.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      Benefit.Item benefit = getItem(position);
      // Kinds other than these four cases do nothing.
      switch (benefit.getKind()) {

      case ProfileProLite:
        fragment.showProfileProLiteOffer();
        break;
      case Topspot:
        fragment.showBoostOffer();
        break;
      case DiscountedEvents:
        Analytics.logEvent("_PremiumBenefits_Events_Tapped");
        fragment.openMatchEvents();
        break;
      case HappyHour:
        Analytics.logEvent("_PremiumBenefits_FreeHH_Tapped");
        fragment.openMatchEvents();
        break;

      }
    }
  }

  class ViewHolderHeader extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;

    public ViewHolderHeader(View itemView) {
      super(itemView);
      butterknife.ButterKnife.bind(this, itemView);
    }

  }
}
