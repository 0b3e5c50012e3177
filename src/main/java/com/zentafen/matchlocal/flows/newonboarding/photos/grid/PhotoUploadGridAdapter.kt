/*
 * Holds a list of photo slots and feeds them to a RecyclerView, passing cell creation and binding
 * to PhotoGridItemType and its holders. The slot right after the last added photo is drawn as
 * selected. onPhotoChanged routes change events to replacePhoto or removePhoto. Each edits the
 * list in place and sends the matching notify calls, so the grid redraws only the affected cells.
 */
package com.zentafen.matchlocal.flows.newonboarding.photos.grid

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoSelectionViewModel.PhotoChangeEvent
import com.zentafen.matchlocal.logging.Logger

class PhotoUploadGridAdapter(private val onItemClickedListener: PhotoGridClickListener): RecyclerView.Adapter<PhotoGridViewHolder>() {

    /**
     * Starts with six empty slots, the first marked primary; removePhoto inserts one blank for
     * each item it removes, so the count stays at six.
     */
    private var gridItems: ArrayList<PhotoData> = arrayListOf(
        PhotoData(order = 1, isPrimary = true),
        PhotoData(order = 2),
        PhotoData(order = 3),
        PhotoData(order = 4),
        PhotoData(order = 5),
        PhotoData(order = 6)
    )


    override fun onBindViewHolder(holder: PhotoGridViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoGridViewHolder {
        return createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): PhotoGridViewHolder {
        return PhotoGridItemType
                .PhotoGridItemTypeFactory
                .getType(viewType)
                .createViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return gridItems.size
    }

    override fun getItemViewType(position: Int): Int = gridItems[position].let { item ->
        PhotoGridItemType.PhotoGridItemTypeFactory.getType(item).viewType
    }

    fun bindHolder(holder: PhotoGridViewHolder, position: Int) {
        // With added photos at 0 and 1, findPrimaryIndex returns 1, so only position 2 binds as
        // selected; with none added it returns -1, so position 0 is selected.
        gridItems[position].let { item ->
            holder.bind(item, findPrimaryIndex() == position - 1, onItemClickedListener)
        }
    }

    fun onPhotoChanged(changeEvent: PhotoChangeEvent){
        val pos = changeEvent.position
        // -1 means the event carries no position, so it is ignored.
        if (pos == -1) {
            return
        }
        if (changeEvent.removal) {
            removePhoto(pos)
        } else {
            // A non-removal takes the event list's entry at pos but places it in the grid slot
            // after the last added photo, not at pos.
            changeEvent.list[pos].let  {
                replacePhoto(it)
            }
        }
    }

    fun replacePhoto(newExtendedPhotoData: PhotoData){
        // find secondary position
        val pos: Int = findPrimaryIndex() + 1
        // Notifying two items redraws the filled slot and the one after it, which now becomes the
        // selected one.
        gridItems[pos] = newExtendedPhotoData.copy()
        notifyItemRangeChanged(pos, 2)
    }

    fun removePhoto(position: Int) {
        // Read before the removal, so it is the index of the last added photo in the unchanged
        // list.
        val pos = findPrimaryIndex()
        Logger.debug(TAG, "last added photo (before removal) is at: $pos")
        val removedItem = gridItems.removeAt(position)
        notifyItemRemoved(position)
        Logger.debug(TAG, "removing/notifying item at: $position")
        // Suppose photos are added at 0, 1 and 2 and position 1 is removed: pos is 2, the photo at
        // 2 shifts to 1, and the blank inserted at 2 sits right after it.
        gridItems.add(pos, PhotoData())
        notifyItemInserted(pos)
        Logger.debug(TAG, "inserting/notifying item at: $pos")
        // Refreshes the slot after the new blank so its selected background is redrawn.
        notifyItemChanged(pos + 1)

        // If the primary photo was removed, whichever item is now first is marked primary.
        if (removedItem.isPrimary == true) {
            gridItems[0].let {
                gridItems[0] = it.copy(isPrimary = true)
                notifyItemChanged(0)
                Logger.debug(TAG, "replacing/notifying item at: 0 (item is now primary)")
            }
        }
    }

    /**
     * Returns the last index whose item is an added photo, or NO_POSITION (-1) when there is none.
     */
    private fun findPrimaryIndex(): Int {
        var pos = RecyclerView.NO_POSITION
        gridItems.forEachIndexed { index, photo ->
            if (photo.isAddedPhoto) {
                pos = index
            }
        }
        return pos
    }

    companion object {
        val TAG = PhotoUploadGridAdapter::class.java.simpleName
    }
}
