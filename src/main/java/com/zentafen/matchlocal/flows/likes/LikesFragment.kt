/*
 * Fetches the likes the user has sent from MatchClient's chooseOrLose API on every onResume, maps
 * each LikesItem to a ChooseOrLoseEntity and hands the whole list to a private RecyclerView
 * adapter of plain text rows. Row taps go back to the fragment, which checks CurrentUser's premium
 * flag before launching MessagesActivity or SubscriptionActivity. The adapter is the only state
 * kept between loads.
 */
package com.zentafen.matchlocal.flows.likes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.networklib.client.MatchClient
import com.zentafen.android.networklib.model.data.likes.LikesItem
import com.zentafen.android.networklib.model.data.likes.LikesResult
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.matchlocal.flows.messaging.model.Conversation
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
import com.zentafen.matchlocal.util.ThreadUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * "You like" list: the members the user has liked (from daily matches, discover or Likes You), as
 * the server lists them, reloaded each time the list is shown. A tap opens the conversation for a
 * premium member, else the subscription screen. The "interactionType" argument names the
 * interaction listed (1 = likes sent).
 */
class LikesFragment : Fragment() {

    /**
     * Created with the fragment, not with its view, so rows from the last load survive view
     * recreation until the next answer replaces them.
     */
    private val adapter = LikedAdapter { openConversation(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        return list
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        MatchClient.getInstance().chooseOrLoseApi.getLikesSent().enqueue(object : Callback<LikesResult> {
            override fun onResponse(call: Call<LikesResult>, response: Response<LikesResult>) {
                val result = response.body()
                // A non-2xx response or an empty body leaves the list unchanged, as a network
                // failure does.
                if (response.isSuccessful && result != null) {
                    ThreadUtils.runOnMainThread {
                        // The answer may arrive after the fragment was detached; the result is
                        // then dropped instead of being bound.
                        if (isAdded) adapter.submit(result.items.map { it.toEntity() })
                    }
                }
            }

            override fun onFailure(call: Call<LikesResult>, t: Throwable) {
                // the list keeps what it showed
            }
        })
    }

    /**
     * A null location becomes an empty string so the row can test isEmpty, and every item is
     * marked as a like the user sent.
     */
    private fun LikesItem.toEntity() = ChooseOrLoseEntity(userId = userId, age = age, gender = gender, handle = handle,
            isMutual = isMutual, isOnline = isOnline, location = location.orEmpty(), userLikeSent = true)

    private fun openConversation(entity: ChooseOrLoseEntity) {
        if (CurrentUser.isPremium()) {
            MessagesActivity.launch(requireActivity(), Conversation.fromProfileId(entity.id))
        } else {
            startActivity(Intent(activity, SubscriptionActivity::class.java))
        }
    }

    private class LikedAdapter(private val onClick: (ChooseOrLoseEntity) -> Unit) : RecyclerView.Adapter<LikedAdapter.Holder>() {

        private var items: List<ChooseOrLoseEntity> = emptyList()

        fun submit(newItems: List<ChooseOrLoseEntity>) {
            // Replaces the whole list and redraws every row; nothing is diffed.
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = TextView(parent.context)
            // 16dp converted with the screen density, for example 32px at density 2.0.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding, padding, padding)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return Holder(text)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            // For example, handle "blue22", age 30 and location "Leeds" give "blue22, 30 • Leeds";
            // with no location the row reads "blue22, 30", and a null handle prints as empty.
            holder.text.text = if (item.location.isEmpty()) "${item.handle.orEmpty()}, ${item.age}"
            else "${item.handle.orEmpty()}, ${item.age} • ${item.location}"
            // Set again on every bind, so a recycled row always reports its current item.
            holder.text.setOnClickListener { onClick(item) }
        }

        override fun getItemCount() = items.size

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}
