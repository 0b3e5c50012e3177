package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.PromoResponse;

/**
 * The promotion offered to the member.
 */
public class GetPromoResponseEvent extends BaseResponseEvent<PromoResponse> {
}
