/*
 * Binds the photo crop screen to a PhotoCaptionViewModel. Setting the model or a change in one of
 * its four LiveData values sets bits in mDirtyFlags and requests a rebind. executeBindings then
 * reads the values whose bits are set, re-registers their observers, and pushes text and
 * visibility into the views. User edits to the caption flow back into captionText through an
 * inverse listener. Taps on the back and next buttons reach handleClick through ClickHandler and
 * become calls on the current view model. The flag mapping at the end lists what each bit means.
 */
package com.zentafen.matchlocal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentafen.matchlocal.binding.callback.ClickHandler;
import com.zentafen.matchlocal.flows.newonboarding.profile.PhotoCaptionViewModel;
import com.zentafen.swipe.R;

/**
 * ClickHandler instances created with this owner call back into handleClick, passing the id they
 * were built with.
 */
public class PhotoCropBindingImpl extends PhotoCropBinding implements com.zentafen.matchlocal.binding.callback.ClickHandler.ClickListenerOwner {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists only views without binding expressions, assigning them slots 7 to 16. The views in
     * slots 0 to 6 are located by their layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener captionEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the caption text changes and copies it into captionText. setValue then
        // triggers the captionText observer and a rebind with the same text, which
        // TextViewBindingAdapter.setText leaves alone when the text is unchanged.
        @Override
        public void onChange() {
            // Inverse of profileViewModel.captionText.getValue()
            String profileViewModelCaptionTextGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(captionEditText);
            // profileViewModel == null
            boolean profileViewModelJavaLangObjectNull = false;
            // profileViewModel != null
            boolean profileViewModelJavaLangObjectNotNull = false;
            // profileViewModel.captionText != null
            boolean profileViewModelCaptionTextJavaLangObjectNotNull = false;
            // profileViewModel.captionText
            androidx.lifecycle.MutableLiveData<String> profileViewModelCaptionText = null;
            // profileViewModel
            PhotoCaptionViewModel profileViewModel = mProfileViewModel;


            // The model is read from the field at each edit. If no model is set yet, the typed
            // text is not saved anywhere.
            profileViewModelJavaLangObjectNull = (profileViewModel) == (null);
            // inverse profileViewModel != null
            profileViewModelJavaLangObjectNotNull = !profileViewModelJavaLangObjectNull;
            if (profileViewModelJavaLangObjectNotNull) {




                // The LiveData itself may be null, and in that case the edit is dropped as well.
                profileViewModelCaptionText = profileViewModel.getCaptionText();

                profileViewModelCaptionTextJavaLangObjectNotNull = (profileViewModelCaptionText) != (null);
                if (profileViewModelCaptionTextJavaLangObjectNotNull) {




                    // This call must run on the main thread, and it notifies every observer of
                    // captionText, including this binding.
                    profileViewModelCaptionText.setValue(profileViewModelCaptionTextGetValue);
                }
            }
        }
    };
    // Stale state flags for reuse
    private long mDirtyFlags = -1L;
    /**
     * Built with id 2, so handleClick routes it to onCropDone.
     */
    private final View.OnClickListener mNextClickListener;
    /**
     * Built with id 1, so handleClick routes it to onCaptionCancelled.
     */
    private final View.OnClickListener mBackClickListener;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_crop_toolbar, 7);
        sViewsWithIds.put(R.id.toolbarBackNavigation, 8);
        sViewsWithIds.put(R.id.toolbarTitle, 9);
        sViewsWithIds.put(R.id.photoCropContainer, 10);
        sViewsWithIds.put(R.id.photoCropImageView, 11);
        sViewsWithIds.put(R.id.zoomableImageView, 12);
        sViewsWithIds.put(R.id.cropRectangle, 13);
        sViewsWithIds.put(R.id.captionCheckMark, 14);
        sViewsWithIds.put(R.id.imageTintBackgroundTop, 15);
        sViewsWithIds.put(R.id.imageTintBackgroundBottom, 16);
    }

    public PhotoCropBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seventeen slots hold the root at 0, the tagged views at 1 to 6, and the ids listed above
        // at 7 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PhotoCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 4 reserves the LiveData slots 0 to 3 that updateLiveDataRegistration and
        // onFieldChange use. The ZoomLayout is taken from slot 11, the view found by the
        // photoCropImageView id.
        super(bindingComponent, root, 4
                , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (com.gun0912.tedpicker.view.CustomSquareFrameLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatButton) bindings[6]
                , (com.gun0912.tedpicker.view.CustomSquareFrameLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[15]
                , (android.widget.RelativeLayout) bindings[10]
                , (com.zentafen.matchlocal.widget.ZoomLayout) bindings[11]
                , (androidx.appcompat.widget.Toolbar) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[12]
        );
        // Clears the layout tags from the seven expression-bearing views, because mapBindings used
        // them only to find these views.
        this.captionEditText.setTag(null);
        this.captionLayout.setTag(null);
        this.cropFrame.setTag(null);
        this.backButton.setTag(null);
        this.charCountText.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout.setTag(null);

        // Attaches this binding to the root so it can be looked up from the view.
        setRootTag(root);
        // listeners
        mNextClickListener = new com.zentafen.matchlocal.binding.callback.ClickHandler(this, 2);
        mBackClickListener = new com.zentafen.matchlocal.binding.callback.ClickHandler(this, 1);
        // Runs only after the click listeners exist, because the first pass attaches them to the
        // buttons.
        invalidateAll();
    }

    /**
     * Requests a full pass. 0x20 is part of every group mask (0x31, 0x32, 0x34 and 0x38), so all
     * four values are re-read, and it also enables the one-time listener setup.
     */
    public void invalidateAll() {
        synchronized(this) {
            // The field starts at -1, but this assignment replaces it during construction, so only
            // bit 0x20 remains pending.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 14 is the variable id for profileViewModel, and the same id is used with
        // notifyPropertyChanged below. Any other id returns false.
        if (14 == variableId) {
            setProfileViewModel((PhotoCaptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting bit 0x10 re-runs every group, because each mask includes it. The observers then move
     * from the old model's LiveData to the new one's, or are dropped when the new model is null.
     * Listeners are not re-attached, since 0x20 stays clear.
     */
    public void setProfileViewModel(PhotoCaptionViewModel profileViewModel) {
        this.mProfileViewModel = profileViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 is cropDone, 1 captionText,
     * 2 captionLength and 3 loading. A true result makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileViewModelEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeProfileViewModelCaptionText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeProfileViewModelCaptionLength((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeProfileViewModelLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles slot 0, which executeBindings registers with cropDone. The 0x1 bit it sets re-runs
     * the back button visibility group.
     */
    private boolean onChangeProfileViewModelEnabled(androidx.lifecycle.MutableLiveData<Boolean> ProfileViewModelEnabled, int fieldId) {
        // field id 0 stands for any property change
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes the next pass copy the caption value into captionEditText.
     */
    private boolean onChangeProfileViewModelCaptionText(androidx.lifecycle.MutableLiveData<String> ProfileViewModelCaptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 makes the next pass reformat the character count text.
     */
    private boolean onChangeProfileViewModelCaptionLength(androidx.lifecycle.LiveData<Integer> ProfileViewModelCaptionLength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 makes the next pass recompute the visibility of the caption views and the crop
     * frame.
     */
    private boolean onChangeProfileViewModelLoading(androidx.lifecycle.MutableLiveData<Boolean> ProfileViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives during this pass
        // therefore sets fresh bits and gets a pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileViewModelCaptionTextGetValue = null;
        int profileViewModelLoadingVisibility = 0;
        java.lang.String charCountTextGetResourcesGetStringCharCount = null;
        int profileViewModelCropDoneVisibility = 0;
        PhotoCaptionViewModel profileViewModel = mProfileViewModel;

        // 0x3f covers bits 0 to 5, meaning any LiveData change, a model change, or a full rebind.
        if ((dirtyFlags & 0x3fL) != 0) {

            // For example, when only loading changes, the flags are 0x8, and 0x8 & 0x31 is 0, so
            // this group is skipped.
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.MutableLiveData<Boolean> profileViewModelCropDone = null;
                if (profileViewModel != null) {
                    // read profileViewModel.cropDone
                    profileViewModelCropDone = profileViewModel.getCropDone();
                }
                // Registering null releases the observer left on the previous cropDone, so an old
                // model cannot trigger rebinds any more.
                updateLiveDataRegistration(0, profileViewModelCropDone);

                // read profileViewModel.cropDone.getValue()
                boolean profileViewModelCropDoneGetValue = ViewDataBinding.safeUnbox(profileViewModelCropDone != null ? profileViewModelCropDone.getValue() : null);
                // safeUnbox maps a null model, null LiveData or null value to false, which hides
                // the back button. Bits 0x100 and 0x200 are only recorded in the local copy.
                if(profileViewModelCropDoneGetValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }

                // read profileViewModel.cropDone.getValue() ? View.VISIBLE : View.GONE
                profileViewModelCropDoneVisibility = ((profileViewModelCropDoneGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.MutableLiveData<String> profileViewModelCaptionText = null;
                if (profileViewModel != null) {
                    // read profileViewModel.captionText
                    profileViewModelCaptionText = profileViewModel.getCaptionText();
                }
                // When there is no model, the local text stays null and the caption field is set
                // to null text.
                updateLiveDataRegistration(1, profileViewModelCaptionText);

                if (profileViewModelCaptionText != null) {
                    // read profileViewModel.captionText.getValue()
                    profileViewModelCaptionTextGetValue = profileViewModelCaptionText.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                androidx.lifecycle.LiveData<Integer> profileViewModelCaptionLength = null;
                if (profileViewModel != null) {
                    // read profileViewModel.captionLength
                    profileViewModelCaptionLength = profileViewModel.getCaptionLength();
                }
                // With no model or no value, the count argument is null, and getString still
                // formats it into R.string.char_count.
                updateLiveDataRegistration(2, profileViewModelCaptionLength);

                // read profileViewModel.captionLength.getValue()
                java.lang.Integer profileViewModelCaptionLengthGetValue = profileViewModelCaptionLength != null ? profileViewModelCaptionLength.getValue() : null;
                // read charCountText.getResources().getString(R.string.char_count, profileViewModel.captionLength.getValue())
                charCountTextGetResourcesGetStringCharCount = charCountText.getResources().getString(R.string.char_count, profileViewModelCaptionLengthGetValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.MutableLiveData<Boolean> profileViewModelLoading = null;
                if (profileViewModel != null) {
                    // read profileViewModel.loading
                    profileViewModelLoading = profileViewModel.getLoading();
                }
                // Example: when loading holds true, the views below become VISIBLE, and when it
                // holds false or null they become GONE.
                updateLiveDataRegistration(3, profileViewModelLoading);

                // read profileViewModel.loading.getValue()
                boolean profileViewModelLoadingGetValue = ViewDataBinding.safeUnbox(profileViewModelLoading != null ? profileViewModelLoading.getValue() : null);
                // Bits 0x40 and 0x80 go only into the local dirtyFlags and do not affect later
                // checks in this pass.
                if(profileViewModelLoadingGetValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                // read profileViewModel.loading.getValue() ? View.VISIBLE : View.GONE
                profileViewModelLoadingVisibility = ((profileViewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // A single loading value drives three views, so they always appear and disappear together.
        if ((dirtyFlags & 0x38L) != 0) {
            this.captionLayout.setVisibility(profileViewModelLoadingVisibility);
            this.cropFrame.setVisibility(profileViewModelLoadingVisibility);
            this.charCountText.setVisibility(profileViewModelLoadingVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionEditText, profileViewModelCaptionTextGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.charCountText, charCountTextGetResourcesGetStringCharCount);
        }
        // The back button follows cropDone and is shown only while that value is true.
        if ((dirtyFlags & 0x31L) != 0) {
            this.backButton.setVisibility(profileViewModelCropDoneVisibility);
        }
        // Bit 0x20 is set only by invalidateAll, so the text watcher and click listeners are
        // attached on the full pass and not again after model changes.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.captionEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, captionEditTextandroidTextAttrChanged);
            this.backButton.setOnClickListener(mBackClickListener);
            this.nextButton.setOnClickListener(mNextClickListener);
        }
    }

    /**
     * The model is read when the click happens. A click made before any model is set, or after it
     * is set to null, has no effect.
     */
    @Override
    public final void handleClick(int id, android.view.View p0) {
        PhotoCaptionViewModel profileViewModelJavaLangObjectNull = mProfileViewModel;
        if (id == 1) {
        // profileViewModel != null
            boolean profileViewModelJavaLangObjectNotNull = false;
            profileViewModelJavaLangObjectNotNull = (profileViewModelJavaLangObjectNull) != (null);
            if (profileViewModelJavaLangObjectNotNull) {
                profileViewModelJavaLangObjectNull.onCaptionCancelled();
            }
        }
        else if (id == 2) {
        // profileViewModel != null
            boolean profileViewModelJavaLangObjectNotNull = false;
            profileViewModelJavaLangObjectNotNull = (profileViewModelJavaLangObjectNull) != (null);
            if (profileViewModelJavaLangObjectNotNull) {
                profileViewModelJavaLangObjectNull.onCropDone();
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): profileViewModel.cropDone
        flag 1 (0x2L): profileViewModel.captionText
        flag 2 (0x4L): profileViewModel.captionLength
        flag 3 (0x8L): profileViewModel.loading
        flag 4 (0x10L): profileViewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): profileViewModel.loading.getValue() is false
        flag 7 (0x80L): profileViewModel.loading.getValue() is true
        flag 8 (0x100L): profileViewModel.cropDone.getValue() is false
        flag 9 (0x200L): profileViewModel.cropDone.getValue() is true
    flag mapping end*/
}
