/*
 * Response event whose body is read as ProfileProLiteRedemptions through getResponseBody.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.ProfileProLiteRedemptions;

public class ProfileProLiteRedemptionsResponseEvent extends BaseResponseEvent {
    public ProfileProLiteRedemptions getRedemptions() {
        return (ProfileProLiteRedemptions)getResponseBody();
    }
}
