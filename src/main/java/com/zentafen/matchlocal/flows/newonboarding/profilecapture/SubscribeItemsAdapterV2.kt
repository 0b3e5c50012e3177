/*
 * RecyclerView adapter for a fixed list of six value-proposition rows, each an icon, header and
 * subheader resource. The list is built once in init. Each row inflates one layout, and
 * ButterKnife binds its views in the holder.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.zentafen.swipe.R

import java.util.ArrayList

class SubscribeItemsAdapterV2(context: Context) : RecyclerView.Adapter<SubscribeItemsAdapterV2.ItemViewHolder>() {

    /**
     * The insertion order in init is the display order, because a row's position maps straight to
     * its list index.
     */
    private val items = ArrayList<ValuePropItem>()
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)

        items.add(ValuePropItem(R.drawable.ic_valueprop_msg, R.string.onboarding_subscribe_v2_item_1_header, R.string.onboarding_subscribe_v2_item_1_subHeader))
        items.add(ValuePropItem(R.drawable.ic_valueprop_interested, R.string.onboarding_subscribe_v2_item_2_header, R.string.onboarding_subscribe_v2_item_2_subHeader))
        items.add(ValuePropItem(R.drawable.ic_valueprop_readreceipts, R.string.onboarding_subscribe_v2_item_3_header, R.string.onboarding_subscribe_v2_item_3_subHeader))
        items.add(ValuePropItem(R.drawable.ic_valueprop_improveprofile, R.string.onboarding_subscribe_v2_item_4_header, R.string.onboarding_subscribe_v2_item_4_subHeader))
        items.add(ValuePropItem(R.drawable.ic_valueprop_skipline, R.string.onboarding_subscribe_v2_item_5_header, R.string.onboarding_subscribe_v2_item_5_subHeader))
        items.add(ValuePropItem(R.drawable.ic_valueprop_special_offer, R.string.onboarding_subscribe_v2_item_6_header, R.string.onboarding_subscribe_v2_item_6_subHeader))
    }

    /**
     * The adapter has a single view type, so the view type argument i is ignored.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemViewHolder {
        val view = inflater.inflate(R.layout.newonboarding_subscribe_item_v2, viewGroup, false)
        return ItemViewHolder(view)
    }

    /**
     * The header and subheader are string resource ids, so setText(Int) resolves them against the
     * current locale.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
        val item = items[i]
        holder.iconView.setImageResource(item.iconRes)
        holder.headerView.setText(item.headerRes)
        holder.descriptionView.setText(item.subHeaderRes)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Holds resource ids only; the drawable and strings are looked up when a row is bound.
     */
    inner class ValuePropItem(val iconRes: Int, val headerRes: Int, val subHeaderRes: Int)

    inner class ItemViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.itemLayout)
        lateinit var itemLayout: View
        @BindView(R.id.icon)
        lateinit var iconView: ImageView
        @BindView(R.id.header)
        lateinit var headerView: TextView
        @BindView(R.id.description)
        lateinit var descriptionView: TextView

        init {
            // Binding needs the item layout to contain itemLayout, icon, header and description. A
            // missing id fails here, when the holder is created.
            ButterKnife.bind(this, itemView)
        }
    }
}
