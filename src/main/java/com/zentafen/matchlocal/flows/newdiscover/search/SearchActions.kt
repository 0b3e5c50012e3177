package com.zentafen.matchlocal.flows.newdiscover.search

import android.app.Application
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDatabase
import com.zentafen.matchlocal.utils.AppExecutors

/**
 * Keeps the stored search feed in step with actions taken on a profile elsewhere (like, remove
 * from search), so the feed shows them without a reload. Writes run off the main thread.
 */
object SearchActions {

    /** Marks the profile liked in the stored feed, if it is there. */
    @JvmStatic
    fun likeProfile(userId: String?, application: Application) {
        if (userId == null) return
        val dao = SearchFeedDatabase.getInstance(application).searchFeedDao()
        AppExecutors.execute(Runnable {
            val item = dao.findById(userId)
            if (item != null && !item.liked) {
                item.liked = true
                dao.update(item)
            }
        })
    }

    /** Drops the profile from the stored feed. */
    @JvmStatic
    fun remove(userId: String?, application: Application) {
        if (userId == null) return
        val dao = SearchFeedDatabase.getInstance(application).searchFeedDao()
        AppExecutors.execute(Runnable { dao.deleteById(userId) })
    }
}
