/*
 * Feeds an expandable list whose groups are category titles and whose children are the
 * BucketListItem entries stored under each title in the map. Each lookup goes from a group
 * position to a title in the title list, then to that title's list in the map. The title list
 * therefore fixes group order, and the map only supplies contents. Row views are recycled, so the
 * child and group binders rewrite each property they set (text color, check mark visibility, icon
 * visibility) on every bind. A group's subtitle comes from counting its selected children each
 * time the group is drawn.
 */
package com.zentafen.matchlocal.flows.bucketlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.swipe.R
import java.util.LinkedHashMap

/**
 * A title with no map entry still shows as a group, with zero children and the none-selected
 * subtitle.
 */
class BucketListAdapter(
    private val context: Context,
    private val mBucketListCategoryTitles: List<String>,
    private val mBucketListHashMap: LinkedHashMap<String, List<BucketListItem>>
) : BaseExpandableListAdapter() {

    companion object {
        private val tag: String = BucketListAdapter::class.java.simpleName
    }

    override fun getChild(groupPosition: Int, childPosititon: Int): Any? {
        return getItem(groupPosition, childPosititon)
    }

    /**
     * Returns null when the title has no list; a child position past the end of that list throws
     * rather than returning null.
     */
    fun getItem(groupPosition: Int, childPosition: Int): BucketListItem? {
        return mBucketListHashMap[mBucketListCategoryTitles[groupPosition]]?.get(childPosition)
    }

    override fun getGroup(groupPosition: Int): Any {
        return getGroupTitle(groupPosition)
    }

    /**
     * Ids are child positions, so they repeat across groups and move with the data, which agrees
     * with hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        // The cast needs the group's title to have a list in the map; getChildrenCount reports 0
        // otherwise, so the list should not ask for such a child.
        val childItem = getItem(groupPosition, childPosition) as BucketListItem

        val view = convertView ?:
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.bucket_list_item, parent, false)

        val bucketListItemText = view?.findViewById<View>(R.id.bucket_list_item_text) as TextView?
        val bucketListCheckMark = view?.findViewById<View>(R.id.bucket_list_item_check_mark) as ImageView?

        bucketListItemText?.text = childItem.text

        val selectedColor     = ContextCompat.getColor(context, R.color.style_guide_blue)
        val unselectedColor = ContextCompat.getColor(context, R.color.style_guide_almost_black_70_percent)

        // Both branches set the color and the check mark because a recycled row may still show the
        // previous item's state; INVISIBLE keeps the check mark's space, so the text does not
        // shift.
        if(childItem.isSelected) {
            bucketListItemText?.setTextColor(selectedColor)
            bucketListCheckMark?.visibility = View.VISIBLE
        } else {
            bucketListItemText?.setTextColor(unselectedColor)
            bucketListCheckMark?.visibility = View.INVISIBLE
        }

        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }


    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView

        val groupTitle = getGroupTitle(groupPosition)
        val selectedCount = countSelected(groupPosition)

        if (convertView == null) {
            val infalInflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.bucket_list_group, parent,
                    false)
        }

        val groupIcon = convertView?.findViewById<View>(R.id.bucket_list_group_image) as ImageView?
        val bucketListGroupTitleTextView = convertView?.findViewById<View>(R.id.bucket_list_group_title) as TextView?
        val bucketListGroupSubTitleTextView = convertView?.findViewById<View>(R.id.bucket_list_group_sub_title) as TextView?

        groupIcon?.visibility = View.VISIBLE
        // Titles are matched by equality against the category values. The visibility reset just
        // above undoes a hide left on a recycled view by the else branch, which logs and hides the
        // icon for any other title.
        when(groupTitle) {
            BucketListCategory.adventure()     -> { groupIcon?.setImageResource(R.drawable.ic_bucketlist_adventure) }
            BucketListCategory.improvement() -> { groupIcon?.setImageResource(R.drawable.ic_bucketlist_improvement) }
            BucketListCategory.sports()           -> { groupIcon?.setImageResource(R.drawable.ic_bucketlist_sports) }
            BucketListCategory.travel()          -> { groupIcon?.setImageResource(R.drawable.ic_bucketlist_travel) }
            else                                              -> {
                Logger.warning(tag, "No icon for: $groupTitle")
                groupIcon?.visibility = View.INVISIBLE
            }
        }

        bucketListGroupTitleTextView?.text = groupTitle
        // For example, a group of three items with two selected formats the counted string with 2;
        // zero selected uses the separate none-selected string.
        if(selectedCount > 0) {
            bucketListGroupSubTitleTextView?.text = context.getString(R.string.blf_number_of_selected, selectedCount)
        } else {
            bucketListGroupSubTitleTextView?.text = context.getString(R.string.blf_none_selected)
        }

        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val items = mBucketListHashMap[mBucketListCategoryTitles[groupPosition]]
        return items?.size ?: 0
    }

    fun getGroupTitle(groupPosition: Int): String {
        return mBucketListCategoryTitles[groupPosition]
    }

    override fun getGroupCount(): Int {
        return mBucketListCategoryTitles.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Recounted on every getGroupView call, so a change to an item's isSelected shows here only
     * once the group is redrawn; a missing title counts as 0.
     */
    private fun countSelected(groupPosition: Int): Int {
        return mBucketListHashMap[mBucketListCategoryTitles[groupPosition]]?.count { item -> item.isSelected } ?: 0
    }

}
