package com.zentafen.matchlocal.flows.likes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDatabase
import com.zentafen.matchlocal.flows.messaging.model.Conversation
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity

/**
 * "You like" list: the members the user has liked, as stored by the Likes You list. A tap opens
 * the conversation for a premium member, else the subscription screen. The "interactionType"
 * argument names the interaction listed (1 = likes sent).
 */
class LikesFragment : Fragment() {

    private val adapter = LikedAdapter { openConversation(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LikesDatabase.getDatabase(requireActivity().application).likesDao().getLiked()
                .observe(viewLifecycleOwner, Observer { adapter.submit(it.orEmpty()) })
    }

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
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = TextView(parent.context)
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding, padding, padding)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return Holder(text)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.text.text = if (item.location.isEmpty()) "${item.handle.orEmpty()}, ${item.age}"
            else "${item.handle.orEmpty()}, ${item.age} • ${item.location}"
            holder.text.setOnClickListener { onClick(item) }
        }

        override fun getItemCount() = items.size

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}
