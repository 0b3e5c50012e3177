/*
 * Supplies the likes screen from a local Room table and refreshes that table from the network.
 * likesList pages over the DAO's data source. fetchLikes turns a successful API response into a
 * flat list of section rows and profile rows and inserts it through the DAO. The paged LiveData
 * then shows the new rows. After each successful insert, a request marks connections as viewed.
 * Failures and error responses are ignored.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.zentafen.android.networklib.model.data.likes.LikesItem
import com.zentafen.android.networklib.model.data.likes.LikesResult
import com.zentafen.android.networklib.api.LikesApi
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDao
import com.zentafen.matchlocal.network.ApiCallback
import com.zentafen.matchlocal.network.NoOpCallback
import com.zentafen.matchlocal.util.ThreadUtils
import retrofit2.Response

class LikesYouRepository(private val chooseOrLoseApi: LikesApi, private val likesReceivedDao: LikesDao) {

    /**
     * The factory is created once, and every read of likesList reuses it.
     */
    private val dataSourceFactory = likesReceivedDao.getAllLikes()


    /**
     * Each read builds a new LiveData and paged list, so callers should read it once and keep it.
     */
    val likesList: LiveData<PagedList<ChooseOrLoseEntity>>
        get() = LivePagedListBuilder(dataSourceFactory, DEFAULT_CONFIG).build()

    fun fetchLikes() {
        chooseOrLoseApi.getLikes().enqueue(object : ApiCallback<LikesResult>() {

            override fun onSuccess(response: Response<LikesResult>) {
                ThreadUtils.runOnMainThread {
                    if (response.isSuccessful) {
                        // A missing body ends the callback without inserting anything and without
                        // marking connections viewed.
                        val result: LikesResult = response.body() ?: return@runOnMainThread
                        likesReceivedDao.insertAll(buildItems(result.items, result.totalPreferredItems, result.totalNonPreferredItems, result.totalItems))
                        // The viewed-marker is sent only after the fetched rows have been passed
                        // to insertAll.
                        fetchLikesCount()
                    }
                }
            }

            // Only onSuccess acts; the other callbacks leave the stored list unchanged.
            override fun onResponse(response: Response<LikesResult>) {
                //do nothing
            }

            override fun onError(response: Response<LikesResult>) {
                //do nothing
            }

            override fun onFailure(throwable: Throwable) {
                //do nothing
            }
        })
    }


    private fun fetchLikesCount() {
        val params = HashMap<String, Array<Int>>()
        // The request sends a one-element array under the key "type", and its reply is discarded.
        params["type"] = arrayOf(10)
        chooseOrLoseApi.markConnectionsViewed(params).enqueue(NoOpCallback())
    }

    /**
     * The list always starts with one preferred-section row. A non-preferred header comes before
     * the first non-preferred item, and zero-state or max-count rows can follow at the end. For
     * example, preferred 2, non-preferred 0, total 2 and items [P, P] give [PREFERRED_HEADER, P,
     * P, NON_PREFERRED_ZERO_STATE].
     */
    internal fun buildItems(itemsFromApi: List<LikesItem>,
                            preferredItemsSize: Int,
                            nonPreferredItemsSize: Int, totalItems: Int): List<ChooseOrLoseEntity> {
        val result = ArrayList<ChooseOrLoseEntity>()
        var hasInsertedNonPreferredHeader = false
        if (preferredItemsSize == 0) {
            result.add(ChooseOrLoseEntity(userId = "PREFERRED_SECTION", cardType = LikesYouCardType.PREFERRED_ZERO_STATE.value))
        } else {
            result.add(ChooseOrLoseEntity(userId = "PREFERRED_SECTION", cardType = LikesYouCardType.PREFERRED_HEADER.value))
        }

        // The non-preferred header goes in front of the first item whose isPreferred is false, and
        // only once. Any preferred items after it end up under that header.
        itemsFromApi.forEach { itemFromApi ->
            if (!hasInsertedNonPreferredHeader && !itemFromApi.isPreferred) {
                hasInsertedNonPreferredHeader = true
                result.add(ChooseOrLoseEntity(userId = "NON_PREFERRED_SECTION", cardType = LikesYouCardType.NON_PREFERRED_HEADER.value))
            }

            result.add(itemFromApi.toEntry())

        }

        // Preferred 120 with non-preferred 0 adds no zero state, while preferred 99 with
        // non-preferred 0 adds one.
        if (preferredItemsSize < 100 && nonPreferredItemsSize == 0) {
            result.add(ChooseOrLoseEntity(userId = "NON_PREFERRED_SECTION", cardType = LikesYouCardType.NON_PREFERRED_ZERO_STATE.value))
        }
        // A total of 101 appends the max-count row at the end, while a total of exactly 100 does
        // not.
        if (totalItems > 100) {
            result.add(ChooseOrLoseEntity(userId = "MAX_COUNT_SECTION", cardType = LikesYouCardType.MAX_COUNT.value))
        }
        return result
    }

    /**
     * A null location is stored as an empty string, and the card type is derived from visibility
     * and mutual state.
     */
    private fun LikesItem.toEntry(): ChooseOrLoseEntity {
        return ChooseOrLoseEntity(
                userId = userId,
                age = age,
                gender = gender,
                handle = handle,
                isMutual = isMutual,
                isNewConnection = isNewConnection,
                isOnline = isOnline,
                isPreferred = isPreferred,
                isUserProfileVisible = isUserProfileVisible,
                lastActiveDate = lastActiveDate,
                location = location.orEmpty(),
                messageReceived = messageReceived,
                messageSent = messageSent,
                onlineStatus = onlineStatus,
                primaryPhotoUri = primaryPhotoUri,
                userLikeSent = userLikeSent,
                cardType = resolveCardType(this)
        )
    }

    private fun resolveCardType(itemFromApi: LikesItem): Int {
        // A hidden profile stays a plain profile card even if it is mutual. Only visible mutual
        // profiles get the mutual card. Both types can be swiped.
        return when {
            !itemFromApi.isUserProfileVisible -> LikesYouCardType.PROFILE_CARD.value
            itemFromApi.isMutual -> LikesYouCardType.PROFILE_CARD_MUTUAL.value
            else -> LikesYouCardType.PROFILE_CARD.value
        }
    }

    companion object {

        /**
         * Pages hold 50 rows and loading starts 10 rows before an edge. With placeholders off, the
         * list has no null slots for rows not yet loaded.
         */
        private val DEFAULT_CONFIG = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(50)
                .setPrefetchDistance(10)
                .build()
    }
}
