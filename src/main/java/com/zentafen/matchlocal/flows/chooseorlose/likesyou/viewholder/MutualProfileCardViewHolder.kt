/*
 * Binds a liker's card through ProfileCardViewHolder, then repaints it with the given ColorInfo.
 * The background is recoloured only when the root is a CardView, the title and subtitle colours
 * change, and the subtitle (age and location) is replaced by the scheme's summary line.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.viewholder

import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.ProfileCardActionsListener
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.support.ColorInfo

/**
 * Card of a mutual like, drawn in one of the rotating colour schemes, with the scheme's summary
 * line for the member's gender (1 = male).
 */
class MutualProfileCardViewHolder(itemView: View, private val colorInfo: ColorInfo,
                                  profileCardActionsListener: ProfileCardActionsListener) :
        ProfileCardViewHolder(itemView, profileCardActionsListener) {

    override fun bind(entity: ChooseOrLoseEntity?) {
        // The base bind runs first because it sets the subtitle text, which is then overwritten
        // here.
        super.bind(entity)
        val context = itemView.context
        (itemView as? CardView)?.setCardBackgroundColor(ContextCompat.getColor(context, colorInfo.backgroundColor))
        title.setTextColor(ContextCompat.getColor(context, colorInfo.textColor))
        subtitle.setTextColor(ContextCompat.getColor(context, colorInfo.descriptionColor))
        // Any gender other than 1, including a null entity, gets the female summary.
        val summary = if (entity?.gender == 1) colorInfo.summaryMale else colorInfo.summaryFemale
        subtitle.text = context.getString(summary)
    }
}
