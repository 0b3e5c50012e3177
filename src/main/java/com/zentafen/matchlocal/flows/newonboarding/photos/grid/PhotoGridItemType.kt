/*
 * Maps each grid PhotoData to one of two cell kinds, each with its own numeric view type, layout
 * and view holder. The adapter asks getType(PhotoData) for an item's viewType. The RecyclerView
 * hands that number back at creation, and getType(Int) turns it into the object whose
 * createViewHolder inflates the layout. The two lookups must stay in step, or cells get the wrong
 * holder. Added-photo cells load their image with Picasso and report remove taps, while add cells
 * show a selected or unselected background and report add taps.
 */
package com.zentafen.matchlocal.flows.newonboarding.photos.grid

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentafen.matchlocal.ResourceIds
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.phone.inflate
import com.zentafen.swipe.R
import com.squareup.picasso.Picasso

sealed class PhotoGridItemType(val viewType: Int) {
    object AddedPhotoItemType: PhotoGridItemType(1) {
        class AddedPhotoViewHolder(view: View): PhotoGridViewHolder(view) {
            private val photoView: AppCompatImageView = view.findViewById(ResourceIds.ViewIds.photo)
            private val removeIconLayout: ConstraintLayout = view.findViewById(ResourceIds.ViewIds.layoutRemoveIcon)

            override fun bind(gridItem: PhotoData,isSelected: Boolean,onItemClickedListener: PhotoGridClickListener){
                gridItem.let { photoData ->
                    photoData.uri.let { uri ->
                        if (uri != Uri.EMPTY) {
                            Logger.debug(PhotoUploadGridAdapter.TAG, "photo uri to load: $uri")
                            Picasso.with(itemView.context)
                                .load(uri)
                                .into(photoView)

                            // A primary photo hides its remove icon, and a null isPrimary leaves
                            // the visibility untouched.
                            photoData.isPrimary?.let{ isPrimary ->
                                removeIconLayout.visibility = if (isPrimary) View.GONE else View.VISIBLE
                            }
                        }
                    }
                }


                // adapterPosition is read when the click happens, not at bind time, so the index
                // passed on matches the cell's place after items shift.
                removeIconLayout.setOnClickListener(View.OnClickListener {
                    onItemClickedListener.onRemoveClicked(adapterPosition)
                })
            }
        }


        override fun createViewHolder(parent: ViewGroup): PhotoGridViewHolder {
            return AddedPhotoViewHolder(
                parent.inflate(R.layout.item_photo_grid_added))
        }
    }

    object AddSecondaryItemType: PhotoGridItemType(2) {
        class AddSecondaryViewHolder(view: View): PhotoGridViewHolder(view) {
            private val backgroundLayout: RelativeLayout = view.findViewById(ResourceIds.ViewIds.layoutBackground)

            override fun bind(gridItem: PhotoData,isSelected: Boolean,onItemClickedListener: PhotoGridClickListener){

                // The adapter passes true only for the slot right after the last added photo, or
                // for position 0 when no photo is added.
                if (isSelected) {
                    backgroundLayout.setBackgroundResource(R.drawable.ic_photo_grid_selected)
                } else {
                    backgroundLayout.setBackgroundResource(R.drawable.ic_photo_grid_unselected)
                }

                itemView.setOnClickListener(View.OnClickListener {
                    onItemClickedListener.onAddClicked()
                })
            }
        }

        override fun createViewHolder(parent: ViewGroup): PhotoGridViewHolder {
            return AddSecondaryViewHolder(
                parent.inflate(R.layout.item_photo_grid_add_secondary))
        }
    }


    abstract fun createViewHolder(parent: ViewGroup): PhotoGridViewHolder

    companion object PhotoGridItemTypeFactory {
        /**
         * An item counts as an added photo only through isAddedPhoto; every other item is drawn as
         * an add cell.
         */
        fun getType(gridItem: PhotoData): PhotoGridItemType = when {
            gridItem.isAddedPhoto -> AddedPhotoItemType
            else -> AddSecondaryItemType
        }

        /**
         * Any number other than 1, including 2, yields the add cell type.
         */
        fun getType(viewType: Int): PhotoGridItemType = when (viewType) {
            1 -> AddedPhotoItemType
            else -> AddSecondaryItemType
        }

    }
}
