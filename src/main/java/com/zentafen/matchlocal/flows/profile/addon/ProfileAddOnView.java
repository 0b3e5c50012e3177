/*
 * Shows a horizontal strip of add-on cards for a Profile. setProfile stores the profile and posts
 * setupView. setupView inflates the profile_addon layout, builds the item list from the locale,
 * feature flags, premium state and the current user's approval, and adds one card per item with a
 * CardViewHolder as its tag. It shows the strip only when at least one add-on condition holds.
 * Clicking a card toggles it, and selecting a card first clears every card. setPhoneStatus and
 * setPhoneNavFromMtalk forward to any MatchPhoneCard items.
 */
package com.zentafen.matchlocal.flows.profile.addon;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.UserInfo;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.flows.profile.addon.matchme.MatchMeCard;
import com.zentafen.matchlocal.flows.profile.addon.matchme.MatchMeStatus;
import com.zentafen.matchlocal.flows.profile.addon.matchphone.MatchPhoneCard;
import com.zentafen.matchlocal.flows.profile.addon.matchphone.MatchPhoneStatus;
import com.zentafen.matchlocal.flows.profile.addon.privatemode.PrivateModeCard;
import com.zentafen.matchlocal.flows.profile.addon.privatemode.PrivateModeStatus;
import com.zentafen.matchlocal.util.Dimens;
import com.zentafen.swipe.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileAddOnView extends LinearLayout {

    /**
     * This is set by setProfile before setup is posted. buildItems, the create methods and
     * isMatchMeEligible all read it, so setup must not run before a profile is set.
     */
    private Profile profile;

    @BindView(R.id.addOnContainer)
    HorizontalScrollView mHorizontalScrollView;

    @BindView(R.id.addOnLayout)
    LinearLayout mLinearLayout;

    /**
     * This is null until the first posted setup runs and is rebuilt on each setup. Its order
     * matches the child order of mLinearLayout, and resetOtherCards depends on that.
     */
    private List<AddOnItem> items;

    public ProfileAddOnView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    private void initAfterLayout(final Context context) {
        setupView(context);
    }

    private void setupLayout(final Context context) {
        // Setup runs later from the view's message queue rather than inside setProfile. Each call
        // to setProfile queues another full rebuild.
        post(() -> ProfileAddOnView.this.initAfterLayout(context));
    }

    public void setProfile(final Profile profile) {
        this.profile = profile;
        setupLayout(getContext());
    }

    private void setupView(final Context context) {
        // Clears the earlier inflation so that repeated setups do not stack copies of the layout.
        removeAllViews();
        View v = inflate(context, R.layout.profile_addon, this);
        // inflate with this as root returns this view, so binding it fills mHorizontalScrollView
        // and mLinearLayout through ProfileAddOnView_ViewBinding.
        ButterKnife.bind(v);
        buildItems();
        populateContainer();

        boolean isUs = "US".equals(getResources().getConfiguration().locale.getCountry());
        // The strip is visible when any of the three conditions checked in buildItems holds, so an
        // empty strip is hidden. For example, a non-US locale with private mode off and Match Me
        // ineligible gives GONE.
        setVisibility(isMatchMeEligible() || isUs && FeatureFlags.isMatchPhoneEnabled() || FeatureFlags.isPrivateModeEnabled() && CurrentUser.isPremium() ? View.VISIBLE : View.GONE);
    }

    private void buildItems() {
        items = new ArrayList<>();

        // Match Phone is added only for a US locale country with its flag on. Because it is
        // checked first, it becomes the leftmost card.
        if ("US".equals(getResources().getConfiguration().locale.getCountry())) {
            if (FeatureFlags.isMatchPhoneEnabled()) {
                items.add(createMatchPhoneItem());
            }
        }

        if (isMatchMeEligible()) { //Match-Me Add-On
            items.add(createMatchMeItem());
        }

        if (FeatureFlags.isPrivateModeEnabled() && CurrentUser.isPremium()) { //Private Mode Add-On
            items.add(createPrivateModeItem());
        }
    }

    private AddOnItem createMatchMeItem() {
        // The profile's raw Match Me status is turned into a MatchMeStatus, which sets the card's
        // initial state.
        final MatchMeStatus status = MatchMeStatus.fromValue(profile.getMatchMeStatus());
        return new MatchMeCard(status, R.drawable.ic_matchme, getContext(), profile);
    }

    private AddOnItem createMatchPhoneItem() {
        final MatchPhoneStatus status = MatchPhoneStatus.fromValue(profile.getMatchPhoneStatus());
        return new MatchPhoneCard(status, R.drawable.ic_matchphone, getContext(),
            profile);
    }


    private AddOnItem createPrivateModeItem() {
        final PrivateModeStatus status = PrivateModeStatus.fromValue(profile.getPrivateModeStatus());
        return new PrivateModeCard(status, R.drawable.ic_privatemode, getContext(),
            profile);
    }

    /**
     * Sets the status on each Match Phone item already built. Before the first setup, items is
     * null and the call does nothing.
     */
    public void setPhoneStatus(MatchPhoneStatus status) {
        if (items != null) {
            for (AddOnItem item : items) {
                if (item != null && item instanceof MatchPhoneCard) {
                    ((MatchPhoneCard) item).setStatus(status);
                }
            }
        }
    }

    public void setPhoneNavFromMtalk(boolean android) {
        // Because this is posted, it runs after any setup that setProfile queued earlier, and so
        // it reaches the items that setup builds.
        post(() -> applyPhoneNav(android));
    }

    private void applyPhoneNav(boolean android) {
        if (items != null) {
            for (AddOnItem item : items) {
                if (item != null && item instanceof MatchPhoneCard) {
                    ((MatchPhoneCard) item).setPrompted(android);
                }
            }
        }
    }

    private void populateContainer() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mLinearLayout.removeAllViews();

        //Set container view width for each
        int size = items.size();
        // Example: 3 items on a screen 1080 pixels wide give each card a minimum width of 360
        // pixels. With 0 items, the 120 dp value is converted to pixels instead.
        int width = 120;
        if (size > 0) {
            // Uses the full display width from the system resources, not this view's own width.
            width = Resources.getSystem().getDisplayMetrics().widthPixels / size;
        } else {
            width = Dimens.dpToPx(width);
        }

        for (AddOnItem item : items) {
            // The card is inflated without a parent and then added to mLinearLayout below.
            View cardView = inflater.inflate(R.layout.profile_addon_item, null);
            cardView.setMinimumWidth(width);
            // The holder is stored as the tag so that resetOtherCards can find each card's holder
            // by its child index.
            cardView.setTag(new CardViewHolder(cardView, item));
            mLinearLayout.addView(cardView);
        }
    }

    /**
     * Eligible only when the Match Me flag is on, a current user exists whose approval status is
     * "Approved" or "ModifiedPending", and the profile's Match Me status is not NOTELIGIBLE. A
     * null current user gives false.
     */
    private boolean isMatchMeEligible() {
        boolean matchMeFlag = FeatureFlags.isMatchMeEnabled();
        UserInfo currentUser = CurrentUser.getCurrentUser();
        boolean currentUserApproved = currentUser != null && "Approved".equals(currentUser.getApprovalStatus());
        boolean currentUserPending = currentUser != null && "ModifiedPending".equals(currentUser.getApprovalStatus());
        boolean currentUserFirstIntroPassed = matchMeFlag && (currentUserApproved || currentUserPending);

        MatchMeStatus status = MatchMeStatus.fromValue(profile.getMatchMeStatus());

        return currentUserFirstIntroPassed && status != MatchMeStatus.NOTELIGIBLE;
    }

    /**
     * Holds one card's views and its item. ButterKnife binds it through
     * ProfileAddOnView$CardViewHolder_ViewBinding.
     */
    protected class CardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView mIconView;
        @BindView(R.id.status)
        TextView mViewTitle;
        @BindView(R.id.thumbFrame)
        LinearLayout mFrame;
        private AddOnItem item;
        View cardView;

        public CardViewHolder(View itemView, AddOnItem item) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.item = item;
            this.cardView = itemView;
            // Each card starts unselected and shows its item's title.
            mViewTitle.setText(this.item.getTitle());
            mIconView.setImageResource(this.item.getIconResId());
        }

        @OnClick(R.id.thumbFrame)
        void onFrameClicked() {
            // The frame's selected flag is the toggle state: clicking a selected card deselects
            // it, and clicking any other card selects it.
            if (mFrame.isSelected()) {
                deselect();
            } else {
                select();
            }
        }

        private void select() {
            // Every card, this one included, is reset before this item's onSelected runs, so only
            // this card ends up selected. The other items' onDeselected is not called.
            resetOtherCards();
            item.onSelected();
            mViewTitle.setText(item.getDescription());
            mFrame.setSelected(true);
            // The icon is tinted only for items whose icon color is not fixed, and deselect or
            // reset removes the tint again.
            if (!item.isIconColorFixed()) {
                mIconView.setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.style_guide_almost_black_70_percent));
            }

        }

        private void deselect() {
            item.onDeselected();
            mViewTitle.setText(item.getTitle());
            mFrame.setSelected(false);
            mIconView.clearColorFilter();
        }

        private void resetOtherCards() {
            for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
                CardViewHolder holder = (CardViewHolder) mLinearLayout.getChildAt(i).getTag();
                // Assumes items and mLinearLayout's children match in count and order, as
                // populateContainer builds them.
                AddOnItem addOnItem = items.get(i);
                holder.mViewTitle.setText(addOnItem.getTitle());
                holder.mIconView.setImageResource(addOnItem.getIconResId());
                holder.mFrame.setSelected(false);
                holder.mIconView.clearColorFilter();
            }
        }
    }
}
