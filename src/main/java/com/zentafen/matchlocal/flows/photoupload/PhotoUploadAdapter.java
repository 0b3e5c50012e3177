/*
 * Shows the photos of a BatchPhotoUploads list in a RecyclerView, followed by one trailing "add
 * more" cell, and turns taps into changes on that list. Each holder forwards clicks to listeners
 * that onBindViewHolder installs. Remove taps go to removePhotoAt, crop taps go to
 * PromptEssay.onReplacePhoto, and add taps post EventBus events only while remainingSlots is
 * positive. When cropping finishes, the caller is expected to call replacePhoto, which stores the
 * cropped URI in place. photoList is mutated directly and shared with whoever passed it in, and
 * every change is announced as a sticky PendingPhotosEvent.
 */
package com.zentafen.matchlocal.flows.photoupload;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.matchlocal.events.PendingPhotosEvent;
import com.zentafen.matchlocal.events.PhotoCapacityEvent;
import com.zentafen.matchlocal.events.PhotoSelectionEvent;
import com.zentafen.matchlocal.util.UriImageLoader;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.EventBus;

public class PhotoUploadAdapter extends RecyclerView.Adapter<PhotoUploadAdapter.PhotoUploadHolder> {
    /**
     * View-type codes: 1 marks the trailing add-more cell and 2 marks a photo cell;
     * getItemViewType chooses between them by position.
     */
    private static int VIEW_TYPE_MORE = 1;
    private static int VIEW_TYPE_PHOTO = 2;

    private BatchPhotoUploads photoList;
    private PhotoRemovalCallback removeListener;
    private PromptEssay replaceListener;
    private int maxCount;
    /**
     * Number of photos that may still be added. onAddClick refuses to open selection when this is
     * zero or less, and removePhotoAt adds one back while other photos remain.
     */
    private int remainingSlots;

    private String tag = PhotoUploadAdapter.class.getName();

    /**
     * One holder class serves both cell types. Only the views of its own type are looked up; the
     * other type's fields stay null. Clicks pass getAdapterPosition to the listener that
     * onBindViewHolder set, so a listener must be set before the first click can be handled.
     */
    public static class PhotoUploadHolder extends RecyclerView.ViewHolder {

        public ImageView photoImage;
        public Button addButton;
        public Button cropButton;
        public ImageView removeButton;

        public PhotoItemListener removeListener;
        public PhotoItemListener cropListener;
        public PhotoItemListener addListener;
        public int viewType;

        public PhotoUploadHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == VIEW_TYPE_PHOTO) {
                photoImage = (ImageView) itemView.findViewById(R.id.upload_photo);
                cropButton = (Button) itemView.findViewById(R.id.crop_button)  ;
                cropButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCropClick(v);
                    }
                });
                removeButton = (ImageView) itemView.findViewById(R.id.photo_x);
                removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRemoveClick(v);
                    }
                });
            } else {
                addButton = (Button) itemView.findViewById(R.id.upload_more_button);
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddClick(v);
                    }

                });
            }
        }

        private void onCropClick(View v) {
            cropListener.onItemClick(v,getAdapterPosition());
        }

        private void onRemoveClick(View v) {
            removeListener.onItemClick(v,getAdapterPosition());
        }

        private void onAddClick(View v) {
            addListener.onItemClick(v,getAdapterPosition());
        }



        public void setRemoveListener(PhotoItemListener removeListener) {
            this.removeListener = removeListener;
        }

        public void setCropListener(PhotoItemListener cropListener) { this.cropListener = cropListener;  }

        public void setAddListener(PhotoItemListener addListener) { this.addListener = addListener;  }


    }

    public PhotoUploadAdapter(PromptEssay replaceListener, BatchPhotoUploads photoList, PhotoRemovalCallback removeListener, int maxCount, int remainingSlots) {
        this.replaceListener = replaceListener;
        this.photoList = photoList;
        this.removeListener = removeListener;
        this.maxCount = maxCount;
        this.remainingSlots = remainingSlots;
    }

    @Override
    public int getItemViewType(int position) {

        // The position one past the last photo is the add-more cell. With 3 photos, positions 0–2
        // are photos and position 3 is "more", which matches getItemCount returning size + 1.
        return ((position == photoList.getPhotos().size()) ? VIEW_TYPE_MORE : VIEW_TYPE_PHOTO);
    }

    @Override
    public PhotoUploadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoUploadHolder holder;

        if (viewType == VIEW_TYPE_PHOTO) {
            View photoItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selected_photo_item, parent, false);
            holder = new PhotoUploadHolder(photoItem, viewType);
        } else {
            View moreItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.batch_upload_more, parent, false);
            holder = new PhotoUploadHolder(moreItem, viewType);
        }

        return holder;
    }



    @Override
    public void onBindViewHolder(PhotoUploadHolder holder, int position) {

        // Listeners are replaced on every bind because holders are recycled across positions. The
        // position they receive is the holder's adapter position at click time, not the position
        // bound here.
        if (holder.viewType == VIEW_TYPE_PHOTO){
            SelectedPhoto selectedPhoto = photoList.getPhotos().get(position);
            Uri uri = selectedPhoto.getDisplayUri();

            holder.setRemoveListener(new PhotoItemListener() {
                @Override
                public void onItemClick(View view, int position) {
                    onRemoveClick(view, position);
                }
            });

            holder.setCropListener(new PhotoItemListener() {
                @Override
                public void onItemClick(View view, int position) {
                    onReplaceClick(view, position);
                }
            });

            // http and content URIs use the two-argument loader; any other URI, such as a plain
            // file path, goes through the overload that also takes 300.
            if (uri.toString().startsWith("http") || uri.toString().startsWith("content"))
                UriImageLoader.load(uri,holder.photoImage);
            else
                UriImageLoader.load(uri,holder.photoImage,300 );
            // The crop button background shows whether this photo already has a cropped version.
            if (selectedPhoto.hasCroppedUri()) {
                holder.cropButton.setBackgroundResource(R.drawable.crop_button_shape_cropped);
            } else {
                holder.cropButton.setBackgroundResource(R.drawable.crop_button_shape);
            }
        } else if (holder.viewType == VIEW_TYPE_MORE){

            holder.setAddListener(new PhotoItemListener() {
                @Override
                public void onItemClick(View view, int i) {
                    onAddClick(view, i);
                }
            });

        }


    }

    private void onRemoveClick(View view, int position) {
        removePhotoAt(position);
    }

    private void onReplaceClick(View view, int position) {
        // Hands the current entry to the replace listener. The result comes back later through
        // replacePhoto at the same position.
        replaceListener.onReplacePhoto(position, photoList.getPhotos().get(position));
    }

    private void onAddClick(View view, int position) {

        // The selection event is posted sticky so a subscriber that registers afterwards still
        // receives the list and maxCount. A plain PhotoCapacityEvent follows. With no slots left,
        // only a toast is shown.
        if (remainingSlots>0) {
            EventBus.getDefault().postSticky(new PhotoSelectionEvent(photoList, this.maxCount));
            EventBus.getDefault().post(new PhotoCapacityEvent());
        } else {
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.max_photos_selected_msg), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount() {
        // number of photos plus the extra "more" button
        return photoList.getPhotos().size() + 1;
    }

    /**
     * Only the cropped URI of the existing entry changes, taken from the display URI of the given
     * photo, so the entry's getDisplayUri returns it from then on. The position must still index
     * the same photo that was sent to onReplacePhoto.
     */
    public void replacePhoto(int position, SelectedPhoto selectedPhoto) {
        photoList.getPhotos().get(position).setCroppedUri(selectedPhoto.getDisplayUri());
        EventBus.getDefault().postSticky(new PendingPhotosEvent(photoList,false));
        this.notifyDataSetChanged();
    }

    public BatchPhotoUploads getPhotoList() {
        return photoList;
    }

    /**
     * Removes the photo, records it in the list's removed photos and notifies the removal
     * callback. If photos remain, one slot is freed, the sticky pending event is posted and the
     * whole list is redrawn. If the list is now empty, the pending and capacity events are posted,
     * and the slot count and adapter are not touched.
     */
    private void removePhotoAt(final int position) {

        SelectedPhoto selectedPhoto = photoList.getPhotos().remove(position);
        photoList.addRemovedPhoto(selectedPhoto);
        removeListener.onRemoved();
        if (photoList.getPhotos().size() > 0) {
            remainingSlots += 1;
            EventBus.getDefault().postSticky(new PendingPhotosEvent(photoList, false));
            PhotoUploadAdapter.this.notifyDataSetChanged();
        } else {
            EventBus.getDefault().postSticky(new PendingPhotosEvent(photoList, false));
            EventBus.getDefault().post(new PhotoCapacityEvent());
        }
    }
}
