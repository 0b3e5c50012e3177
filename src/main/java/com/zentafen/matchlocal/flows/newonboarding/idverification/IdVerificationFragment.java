package com.zentafen.matchlocal.flows.newonboarding.idverification;

import com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload.PrimaryPhotoUploadFragment;

/**
 * ID verification: the member takes or picks a photo of their ID card, which is uploaded as an
 * ID verification photo (type "IdCard") rather than a profile photo. Shown in onboarding and in
 * edit profile.
 */
public class IdVerificationFragment extends PrimaryPhotoUploadFragment {
    static final String PHOTO_TYPE_ID_CARD = "IdCard";

    public static IdVerificationFragment newInstance(int position) {
        IdVerificationFragment fragment = new IdVerificationFragment();
        fragment.position = position;
        return fragment;
    }

    @Override
    protected void uploadOrPickPhoto() {
        if (getCurrentProfile() == null || isPrimaryUploaded()) {
            return;
        }
        uploadPhoto(true, PHOTO_TYPE_ID_CARD);
    }
}
