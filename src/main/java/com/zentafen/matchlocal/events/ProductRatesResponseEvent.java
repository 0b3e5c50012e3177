package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.ProductRatesResponse;

/**
 * The product rates of a promotion.
 */
public class ProductRatesResponseEvent extends BaseResponseEvent<ProductRatesResponse> {
}
