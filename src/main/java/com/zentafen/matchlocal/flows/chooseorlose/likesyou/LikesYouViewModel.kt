/*
 * Exposes the repository's paged likes LiveData, taken once when the model is created. refresh()
 * starts a network fetch whose results reach that list through the database.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.networklib.api.LikesApi
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDao

class LikesYouViewModel(private val repository: LikesYouRepository) : ViewModel() {

    val likesList = repository.likesList

    fun refresh() {
        repository.fetchLikes()
    }

    /**
     * Each create call builds a new repository and ignores modelClass. It returns a
     * LikesYouViewModel cast to whatever type was requested.
     */
    class LikesYouViewModelFactory constructor(private val likesReceivedDao: LikesDao, private val api: LikesApi) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val repository: LikesYouRepository = LikesYouRepository(api, likesReceivedDao)
            return LikesYouViewModel(repository) as T
        }

    }
}
