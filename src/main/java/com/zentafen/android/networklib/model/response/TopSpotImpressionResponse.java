/*
 * Lists the impressions from the "impressions" array. The constructor lets code build an answer
 * from a list it already has; that list is stored as given, not copied.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.TopSpotImpression;
import java.util.List;

/**
 * Members who saw the user during Top Spot.
 */
public class TopSpotImpressionResponse extends BaseResponse {

    @SerializedName("impressions")
    private List<TopSpotImpression> impressions;

    public TopSpotImpressionResponse(List<TopSpotImpression> impressions) {
        this.impressions = impressions;
    }

    public List<TopSpotImpression> getImpressions() {
        return impressions;
    }
}
