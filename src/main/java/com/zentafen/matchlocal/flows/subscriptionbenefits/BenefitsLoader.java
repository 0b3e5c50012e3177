/*
 * Forwards a subscription-benefits request to ApiRequests, passing the caller's callback through
 * unchanged.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import com.zentafen.android.networklib.model.Benefit;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.network.ApiCallback;

public class BenefitsLoader {
  public void loadBenefits(ApiCallback<Benefit> callback) {
    ApiRequests.getSubscriptionBenefits(callback);
  }
}
