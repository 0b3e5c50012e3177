/*
 * Lists the onboarding prompt essays, drawing each row either as a filled essay (headline and user
 * text) or as an empty slot, depending on whether its userText is null. Row clicks are passed to
 * the PromptIntroListener. An empty row asks to add an essay to the first item whose text is null
 * or empty. A filled row opens a popup menu whose entries ask to update or replace that row's
 * item. updateEssay then copies the chosen essay's fields into the existing list item and redraws
 * every row. The adapter works on the caller's own list object, so both sides see the same items.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zentafen.swipe.R

class PromptIntroAdapter(context: Context, items : List<PromptEssay>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Stored in the companion, so every adapter instance shares these type values.
         */
        private var viewTypeSelected = 1
        private var viewTypeEmpty = 2
    }

    /**
     * The list must be a MutableList at runtime, or construction throws ClassCastException; no
     * copy is made.
     */
    private val items = items as MutableList<PromptEssay>

    private val inflater : LayoutInflater = LayoutInflater.from(context)

    var listener : PromptIntroListener? = null

    /**
     * Mutates the list item in place instead of replacing it, and the full refresh recomputes view
     * types, so a slot that gains userText switches to the filled layout.
     */
    internal fun updateEssay(item: PromptEssay, essayItem: PromptEssay) {
        with(item) {
            id = essayItem.id
            value = essayItem.value
            userText = essayItem.userText
            text = essayItem.text
        }
        notifyDataSetChanged()
    }

    // Items with an essay use the selected layout, the others the empty one
    override fun getItemViewType(position: Int): Int {
        // An empty but non-null userText still picks the filled layout, while EmptyEssayPredicate
        // would count it as empty.
        return if(items[position].userText != null) {
            viewTypeSelected
        } else {
            viewTypeEmpty
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == viewTypeSelected) {
            val view = inflater.inflate(R.layout.newonboarding_prompt_intro_selected_item, viewGroup, false)
            ViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.newonboarding_prompt_intro_item, viewGroup, false)
            EmptyHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty rows need no binding because their layout has no per-item data.
        if (holder is ViewHolder) {
            val essay: PromptEssay = items[position]
            holder.headline.text = essay.text
            holder.essay.text = essay.userText
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.headline)
        lateinit var headline: TextView
        @BindView(R.id.essay)
        lateinit var essay: TextView
        @BindView(R.id.editEssay)
        lateinit var editEssay: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * A click anywhere on the row opens the menu anchored on the edit icon.
         */
        @OnClick(R.id.list_item)
        fun onItemClick() {
            showEditMenu(editEssay)
        }

        private fun showEditMenu(view: View) {
            PopupMenu(view.context, view).apply {
                menuInflater.inflate(R.menu.prompt_intro_edit_menu, menu)
                setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        when(item.itemId){
                            R.id.update -> {
                                // adapterPosition is read at click time, and the listener gets the
                                // list's own object, which it can later hand to updateEssay.
                                listener?.onUpdateEssay(items[adapterPosition])
                            }
                            R.id.replace -> {
                                listener?.onReplaceEssay(items[adapterPosition])
                            }
                        }

                        // Returns true for every menu item, marking the click as handled even when
                        // the id matches neither entry.
                        return true
                    }
                })

                show()
            }
        }
    }

    inner class EmptyHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        init {
            ButterKnife.bind(this, itemView)
        }

        // Adds an essay in the first slot that has none yet
        @OnClick(R.id.list_item)
        fun onItemClick() {
            // The clicked row has null userText, so a match exists; first() would throw
            // NoSuchElementException only if no item matched. The essay goes to the first empty
            // slot, not necessarily to the clicked row.
            listener?.run { onAddEssay(items.asSequence().filter(EmptyEssayPredicate).first()) }
        }

    }

    /**
     * Every callback receives the adapter's own list item, not a copy.
     */
    interface PromptIntroListener {
        fun onAddEssay(item: PromptEssay)
        fun onUpdateEssay(item: PromptEssay)
        fun onReplaceEssay(item: PromptEssay)
    }
}
