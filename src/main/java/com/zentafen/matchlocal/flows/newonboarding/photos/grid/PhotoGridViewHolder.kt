package com.zentafen.matchlocal.flows.newonboarding.photos.grid

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData

/**
 * A cell of the onboarding photo grid; each item type binds its photo slot its own way.
 */
abstract class PhotoGridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(gridItem: PhotoData, isSelected: Boolean, onItemClickedListener: PhotoGridClickListener)
}
