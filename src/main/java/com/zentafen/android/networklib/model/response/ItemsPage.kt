/*
 * Holds one page of user impressions from the server, along with a date cursor for fetching the
 * next page. Outside code can only read the cursor and the items; Gson fills the paging counters.
 */
package com.zentafen.android.networklib.model.response

import com.google.gson.annotations.SerializedName
import com.zentafen.android.networklib.model.UserImpression

class ItemsPage : BaseResponse() {

    /**
     * The cursor value for requesting the following page.
     */
    @SerializedName("nextSinceDate")
    var nextSinceDate: String? = null
        private set

    @SerializedName("items")
    var items: List<UserImpression>? = null
        private set

    /**
     * Gson fills these counters, which default to 0, but they are private and have no getters, so
     * nothing outside can read them.
     */
    @SerializedName("pageIndex")
    private var pageIndex: Int? = 0

    @SerializedName("pageSize")
    private var pageSize: Int? = 0

    @SerializedName("maxResults")
    private var maxResults: Int? = 0

    @SerializedName("totalItems")
    private var totalItems: Int? = 0
}
