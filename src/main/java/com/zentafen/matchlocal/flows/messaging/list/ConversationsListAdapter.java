/*
 * Turns a live Realm collection of conversations into rows of five kinds, choosing each row's
 * layout from the item's conversation type. onCreateViewHolder maps the type to a holder class,
 * and each holder records a type number of its own. bindViewHolder switches on that recorded
 * number to fill in text, font styles, photo, date and online status. Row taps and the popup
 * menu's message and delete choices become calls on the ConversationActionListener, using the item
 * at the holder's adapter position read at the moment of the click.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.messaging.CachedLocationPreference;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.flows.coaching.CoachingComponent;
import com.zentafen.matchlocal.flows.messaging.notifications.MessageDateParser;
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatus;
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatusKt;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.util.AppConfig;
import com.zentafen.matchlocal.util.AppPreferences;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.util.MembershipUtils;
import com.zentafen.swipe.R;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

class ConversationsListAdapter extends RealmRecyclerViewAdapter {
    private final Context context;
    private final CoachingComponent coachingHelper;
    /**
     * Can be null; every click path checks it before calling.
     */
    private ConversationActionListener listener;

    /**
     * With autoUpdate true, the Realm base adapter refreshes the rows when the collection changes.
     */
    ConversationsListAdapter(Context context, OrderedRealmCollection<CachedLocationPreference> data, boolean autoUpdate, ConversationActionListener listener) {
        super(data, autoUpdate);
        this.context = context;
        this.listener = listener;
        coachingHelper = new CoachingComponent(AppPreferences.getInstance(context), AppConfig.INSTANCE);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's conversation type is used as the view type, so RecyclerView reuses a holder
        // only for rows of the same type.
        return ((CachedLocationPreference) getItem(position)).getConversationType();
    }

    // View types: 1 discount, 2 safety pledge, 3 RFF banner, 4 coaching, anything else a personal message
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type with no case, for example 7, gets a MessageViewHolder, which records type 0, so
        // binding uses the message branch whatever the item's own number is.
        switch (viewType) {
            case 1:
                return new DiscountViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discount, parent, false));
            case 2:
                return new SafetyPledgeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_safety_pledge, parent, false));
            case 3:
                return new RffBannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rff_banner, parent, false));
            case 4:
                return new CoachingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_conversation_coaching, parent, false));
            default:
                return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_conversation_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        // Every holder here comes from onCreateViewHolder, which only creates BaseViewHolder
        // subclasses, so this cast holds.
        bindViewHolder((BaseViewHolder) baseViewHolder, position);

    }

    /**
     * Switches on the type the holder recorded, not on getItemViewType. An item whose type has no
     * case is therefore bound by the 0/default branch.
     */
    public void bindViewHolder(BaseViewHolder baseViewHolder, int position) {
        CachedLocationPreference item = ((CachedLocationPreference) getItem(position));
        assert item != null;
        int boldFontId;
        int normalFontId;
        switch (baseViewHolder.getViewType()) {
            case 1:
                DiscountViewHolder discountViewHolder = (DiscountViewHolder) baseViewHolder;
                // The title depends on whether a membership discount is available. The body
                // inserts the current user's occupation into the discount format string, and the
                // image is a fixed avatar rather than the item's photo.
                String discountTitleText = context.getString(MembershipUtils.isDiscountAvailable() ? R.string.communications_discount_title : R.string.communications_premium_title);
                discountViewHolder.handle.setText(discountTitleText);
                discountViewHolder.latestMessage.setText(String.format(context.getString(R.string.communications_discount_text_1), CurrentUser.getOccupation()));
                discountViewHolder.userImage.setImageResource(R.drawable.ic_match_avatar);
                break;
            case 2:
            case 3:
                // Safety pledge and banner rows show only their static layouts; nothing from the
                // item is bound to them.
                break;
            case 4:
                CoachingViewHolder messageCoachingHolder = (CoachingViewHolder) baseViewHolder;
                messageCoachingHolder.handle.setText(item.getHandle());
                messageCoachingHolder.latestMessage.setText(item.getContent());
                // Unread rows, meaning a new-message count above 0, get the H6/H7 styles; read
                // rows get the body styles. Both branches set both views, so a reused holder never
                // keeps the previous row's styling.
                if (item.getNewMessageCount() > 0) {
                    boldFontId = R.style.H6_Dark;
                    normalFontId = R.style.H7_Dark;
                } else {
                    boldFontId = R.style.LargeBody_Dark;
                    normalFontId = R.style.SmallBody_Dark;
                }
                messageCoachingHolder.handle.setTextAppearance(context, boldFontId);
                messageCoachingHolder.latestMessage.setTextAppearance(context, normalFontId);
                break;
            case 0:
            default:
                MessageViewHolder messageViewHolder = (MessageViewHolder) baseViewHolder;
                // Takes the row view's own context for the text styles; inside this branch the
                // local variable hides the adapter's context field.
                Context context = messageViewHolder.handle.getContext();
                messageViewHolder.handle.setText(item.getHandle());
                messageViewHolder.latestMessage.setText(item.getContent());
                messageViewHolder.msgDate.setText(MessageDateParser.format(item.getSentDate()));
                // The online dot state comes from the conversation item itself, not from a
                // separate lookup.
                OnlineStatus onlineStatus = OnlineStatusKt.toOnlineStatus(item);
                messageViewHolder.dotConversationItem.setOnlineStatus(onlineStatus);
                String imageUrl = item.getPrimaryPhotoUri();
                // Runs on every bind, so a reused holder is given this row's photo URL.
                ImageLoader.INSTANCE.loadImage(imageUrl, messageViewHolder.userImage);
                if (item.getNewMessageCount() > 0) {
                    boldFontId = R.style.H6_Dark;
                    normalFontId = R.style.H7_Dark;
                } else {
                    boldFontId = R.style.LargeBody_Dark;
                    normalFontId = R.style.SmallBody_Dark;
                }
                messageViewHolder.handle.setTextAppearance(context, boldFontId);
                messageViewHolder.latestMessage.setTextAppearance(context, normalFontId);
                break;
        }
    }

    /**
     * Non-static so that holders can use the adapter's listener, context and getItem. It stores
     * the view type it was built with, and bindViewHolder uses that number to pick the cast.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        private final int viewType;

        BaseViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
        }

        @OnClick(R.id.conversation_list_item)
        void onItemClicked(View view) {
            int adapterPosition = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the row is being removed or before
            // layout has caught up with a data change; the click is dropped in that case.
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                CachedLocationPreference item = ((CachedLocationPreference) getItem(adapterPosition));
                listener.onItemClicked(item, view);
            }
        }

        public int getViewType() {
            return viewType;
        }
    }

    /**
     * Type 1 row; ButterKnife.bind fills the three fields and also attaches the row click
     * inherited from the base class.
     */
    class DiscountViewHolder extends BaseViewHolder {
        @BindView(R.id.handle)
        TextView handle;
        @BindView(R.id.latestMessage)
        TextView latestMessage;
        @BindView(R.id.userImage)
        ImageView userImage;

        DiscountViewHolder(View itemView) {
            super(itemView, 1);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Types 2 and 3 have no fields of their own, but ButterKnife.bind still attaches the base row
     * click, so tapping them reaches onItemClicked like any other row.
     */
    class SafetyPledgeViewHolder extends BaseViewHolder {
        SafetyPledgeViewHolder(View itemView) {
            super(itemView, 2);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Same as the safety pledge holder, except that it records type 3.
     */
    class RffBannerViewHolder extends BaseViewHolder {
        RffBannerViewHolder(View itemView) {
            super(itemView, 3);
            ButterKnife.bind(this, itemView);
        }
    }

    class CoachingViewHolder extends BaseViewHolder {
        @BindView(R.id.userImage)
        ImageView userImage;
        @BindView(R.id.handle)
        TextView handle;
        @BindView(R.id.latestMessage)
        AppCompatTextView latestMessage;

        CoachingViewHolder(View itemView) {
            super(itemView, 4);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.overflow_icon)
        void onOverFlowIconClicked(View view) {
            // Shows the conversations popup menu anchored at the icon; onMenuItemClicked below
            // handles the choice.
            PopupMenu popupMenu = new PopupMenu(context, view);
            popupMenu.getMenuInflater().inflate(R.menu.conversations_popupmenu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(this::onMenuItemClicked);
            popupMenu.show();
        }

        /**
         * Identifies the chosen menu item by comparing its displayed title with the message_user
         * and delete_message strings, so the menu titles must match those strings exactly. Returns
         * false only when the row has no position. Any other choice, including an unknown title,
         * is reported as handled.
         */
        private boolean onMenuItemClicked(MenuItem menuItem) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return false;
            }
            String menuTitle = menuItem.getTitle().toString();
            if (context.getString(R.string.message_user).equals(menuTitle)) {
                if (listener != null) {
                    listener.onMessageUserClicked(((CachedLocationPreference) getItem(adapterPosition)), null);
                }
            } else if (context.getString(R.string.delete_message).equals(menuTitle)) {
                if (listener != null) {
                    listener.onDeleteClicked(((CachedLocationPreference) getItem(adapterPosition)));
                }
            }
            return true;
        }
    }

    class MessageViewHolder extends BaseViewHolder {
        @BindView(R.id.userImage)
        ImageView userImage;
        @BindView(R.id.handle)
        TextView handle;
        @BindView(R.id.latestMessage)
        AppCompatTextView latestMessage;
        @BindView(R.id.msgDate)
        TextView msgDate;
        @BindView(R.id.dotConversationItem)
        OnlineStatusImageView dotConversationItem;

        MessageViewHolder(View itemView) {
            // Records type 0 whatever the item's actual type is, which is why bindViewHolder lists
            // case 0 next to default.
            super(itemView, 0);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.overflow_icon)
        void onOverFlowIconClicked(View view) {
            PopupMenu popupMenu = new PopupMenu(context, view);
            popupMenu.getMenuInflater().inflate(R.menu.conversations_popupmenu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(this::onMenuItemClicked);
            popupMenu.show();
        }

        /**
         * Works like the coaching holder's handler: it matches the title and reads the item at the
         * current adapter position.
         */
        private boolean onMenuItemClicked(MenuItem menuItem) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return false;
            }
            String menuTitle = menuItem.getTitle().toString();
            if (context.getString(R.string.message_user).equals(menuTitle)) {
                if (listener != null) {
                    listener.onMessageUserClicked(((CachedLocationPreference) getItem(adapterPosition)), null);
                }
            } else if (context.getString(R.string.delete_message).equals(menuTitle)) {
                if (listener != null) {
                    listener.onDeleteClicked(((CachedLocationPreference) getItem(adapterPosition)));
                }
            }
            return true;
        }
    }
}
