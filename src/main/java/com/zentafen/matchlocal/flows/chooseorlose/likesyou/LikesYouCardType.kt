/*
 * Maps every card kind in the likes list to a stable integer view type and to a factory that
 * inflates that kind's layout and builds its view holder. All nine constants follow the same two
 * steps: inflate their own layout against the parent, then construct a holder, passing on only the
 * listeners and header-visibility flag that holder takes and ignoring the rest. fromValue turns a
 * stored integer back into a constant through a map built once from all constants. Mutual cards
 * also draw a color scheme from ColorInfoRotator at holder creation, so the colors follow how many
 * holders were built, not which entity is bound.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.LikeCardViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.MaxCountViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.MutualProfileCardViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.NonPreferredCelebratedZeroStateViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.NonPreferredHeaderViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.NonPreferredZeroStateViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.PreferredCelebratedZeroStateViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.PreferredHeaderViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.PreferredZeroStateViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder.ProfileCardViewHolder
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.support.ColorInfoRotator
import com.zentafen.swipe.R

/**
 * The value field is the key fromValue looks up. The nine values 1 to 9 are distinct; a repeated
 * value would make associateBy keep only the last constant declared with it, and the earlier one
 * could no longer be found.
 */
enum class LikesYouCardType(val value: Int) {
    PROFILE_CARD(1) {
        override fun createViewHolder(parent: ViewGroup, profileCardActionsListener: ProfileCardActionsListener,
                                      settingsIconClickListener: SettingsIconClickListener, isHeaderVisible: Boolean): LikeCardViewHolder {
            // Passing parent with attachToRoot false gives the inflated view layout params from
            // the parent without adding it to the parent, leaving attachment to whoever holds the
            // returned holder.
            val v = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
            return ProfileCardViewHolder(v, profileCardActionsListener)
        }

        // getLayoutId is declared inside each constant's own body rather than on the enum, so only
        // that constant's createViewHolder can call it; code outside the enum cannot ask a
        // constant for its layout.
        fun getLayoutId(): Int {
            return R.layout.layout_col_profile_card_normal
        }
    },
    PROFILE_CARD_MUTUAL(2) {
        override fun createViewHolder(parent: ViewGroup, profileCardActionsListener: ProfileCardActionsListener,
                                      settingsIconClickListener: SettingsIconClickListener, isHeaderVisible: Boolean): LikeCardViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
            // Each new mutual holder receives the next scheme in the six-entry rotation, so the
            // seventh mutual holder created reuses the first one's colors. A recycled holder keeps
            // the scheme it was built with.
            return MutualProfileCardViewHolder(v, ColorInfoRotator.nextColorInfo(), profileCardActionsListener)
        }

        fun getLayoutId(): Int {
            return R.layout.layout_col_profile_card_mutual
        }
    },
    PREFERRED_ZERO_STATE(3) {
        override fun createViewHolder(parent: ViewGroup, profileCardActionsListener: ProfileCardActionsListener,
                                      settingsIconClickListener: SettingsIconClickListener, isHeaderVisible: Boolean): LikeCardViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
            // Of the nine kinds, only this one and PREFERRED_HEADER hand the settings listener to
            // their holder.
            return PreferredZeroStateViewHolder(v, settingsIconClickListener)
        }

        fun getLayoutId(): Int {
            return R.layout.layout_col_preferred_zerostate
        }
    },
    PREFERRED_ZERO_STATE_CELEBRATED(4) {
        override fun createViewHolder(parent: ViewGroup, profileCardActionsListener: ProfileCardActionsListener,
                                      settingsIconClickListener: SettingsIconClickListener, isHeaderVisible: Boolean): LikeCardViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
            return PreferredCelebratedZeroStateViewHolder(v, settingsIconClickListener)
        }

        fun getLayoutId(): Int {
            return R.layout.layout_col_preferred_zerostate_celebrated
        }
    },
    NON_PREFERRED_ZERO_STATE(5) {
        override fun createViewHolder(parent: ViewGroup, profileCardActionsListener: ProfileCardActionsListener,
                                      settingsIconClickListener: SettingsIconClickListener, isHeaderVisible: Boolean): LikeCardViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
            // The non-preferred zero state holders get no listener and no header flag, so nothing
            // in them can report a tap back through these callbacks.
            return NonPreferredZeroStateViewHolder(v)
        }

        fun getLayoutId(): Int {
            return R.layout.layout_col_other_likes_zerostate
        }
    },
    NON_PREFERRED_ZERO_STATE_CELEBRATED(6) {
        override fun createViewHolder(parent: ViewGroup, profileCardActionsListener: ProfileCardActionsListener,
                                      settingsIconClickListener: SettingsIconClickListener, isHeaderVisible: Boolean): LikeCardViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
            return NonPreferredCelebratedZeroStateViewHolder(v)
        }

        fun getLayoutId(): Int {
            return R.layout.layout_col_other_likes_zerostate_celebrated
        }
    },
    PREFERRED_HEADER(7) {
        override fun createViewHolder(parent: ViewGroup, profileCardActionsListener: ProfileCardActionsListener,
                                      settingsIconClickListener: SettingsIconClickListener, isHeaderVisible: Boolean): LikeCardViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
            // isHeaderVisible reaches only the two header kinds and MAX_COUNT; every other kind
            // drops it.
            return PreferredHeaderViewHolder(v, settingsIconClickListener, isHeaderVisible)
        }

        fun getLayoutId(): Int {
            return R.layout.layout_col_preferred_header
        }
    },
    NON_PREFERRED_HEADER(8) {
        override fun createViewHolder(parent: ViewGroup, profileCardActionsListener: ProfileCardActionsListener,
                                      settingsIconClickListener: SettingsIconClickListener, isHeaderVisible: Boolean): LikeCardViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
            return NonPreferredHeaderViewHolder(v, isHeaderVisible)
        }

        fun getLayoutId(): Int {
            return R.layout.layout_col_other_likes_header
        }
    },
    MAX_COUNT(9) {
        override fun createViewHolder(parent: ViewGroup, profileCardActionsListener: ProfileCardActionsListener,
                                      settingsIconClickListener: SettingsIconClickListener, isHeaderVisible: Boolean): LikeCardViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
            return MaxCountViewHolder(v, isHeaderVisible)
        }

        fun getLayoutId(): Int {
            return R.layout.layout_col_max_likes_item
        }
    };

    /**
     * Every caller must supply all three arguments even though each kind uses at most two of them,
     * so a single call site can build any kind from an integer.
     */
    abstract fun createViewHolder(parent: ViewGroup, profileCardActionsListener: ProfileCardActionsListener,
                                  settingsIconClickListener: SettingsIconClickListener, isHeaderVisible: Boolean): LikeCardViewHolder

    companion object {
        /**
         * Built once when the enum class initializes, so each later lookup is a single map read
         * rather than a scan of values().
         */
        private val byId: Map<Int, LikesYouCardType> = values().associateBy { it.value }

        /**
         * Returns null for unknown integers. For example, fromValue(2) gives PROFILE_CARD_MUTUAL,
         * while fromValue(0) or fromValue(10) gives null, which callers must handle before calling
         * createViewHolder.
         */
        fun fromValue(value: Int) = byId[value]
    }

}
