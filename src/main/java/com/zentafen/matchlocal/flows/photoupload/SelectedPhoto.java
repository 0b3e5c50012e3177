/*
 * Parcelable record of one picked photo: an original URI, an optional cropped URI, a caption, a
 * photo id and an index. getDisplayUri prefers the cropped URI, and loadBitmap and hasCroppedUri
 * build on it. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.zentafen.matchlocal.flows.photoupload;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zentafen.matchlocal.util.BitmapUtils;

import java.io.File;

public class SelectedPhoto implements Parcelable {

	private int index;
	private Uri croppedUri;
	private Uri originalUri;
	private String caption;
	private String photoId;

	public SelectedPhoto() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: id, original, cropped, index, caption.
	 * Reordering either side shifts every later field.
	 */
	protected SelectedPhoto(Parcel in) {
		photoId = in.readString();
		originalUri = in.readParcelable(Uri.class.getClassLoader());
		croppedUri = in.readParcelable(Uri.class.getClassLoader());
		index = in.readInt();
		caption = in.readString();
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * Returns null when neither URI is set. Otherwise the URI's path is opened as a local file, so
	 * the decode only works when that path is on the file system.
	 */
	public Bitmap loadBitmap() {
		if (getDisplayUri() == null) {
			return null;
		}
		return BitmapUtils.decodeFile(new File(getDisplayUri().getPath()));
	}

	public Uri getOriginalUri() {
		return originalUri;
	}

	public void setOriginalUri(Uri originalUri) {
		this.originalUri = originalUri;
	}

	public Uri getCroppedUri() {
		return croppedUri;
	}

	public void setCroppedUri(Uri croppedUri) {
		this.croppedUri = croppedUri;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * The cropped URI wins once set. For example, with original A and no crop this returns A, and
	 * after setCroppedUri(B) it returns B.
	 */
	public Uri getDisplayUri() {
		return getCroppedUri() == null ? getOriginalUri() : getCroppedUri();
	}

	public boolean hasCroppedUri() {
		return getCroppedUri() != null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(photoId);
		dest.writeParcelable(originalUri, flags);
		dest.writeParcelable(croppedUri, flags);
		dest.writeInt(index);
		dest.writeString(caption);
	}

	public static final Creator<SelectedPhoto> CREATOR = new Creator<SelectedPhoto>() {
		@Override
		public SelectedPhoto createFromParcel(Parcel in) {
			return new SelectedPhoto(in);
		}

		@Override
		public SelectedPhoto[] newArray(int size) {
			return new SelectedPhoto[size];
		}
	};
}
