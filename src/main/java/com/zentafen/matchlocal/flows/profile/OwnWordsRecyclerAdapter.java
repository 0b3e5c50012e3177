/*
 * Lists title/text pairs. Each pair's first value fills the title, and its second value fills an
 * expandable text view capped at four lines. The RecyclerView callbacks delegate to createHolder
 * and bindHolder, which inflate one layout and read the pair at the bound position from the list
 * given at construction.
 */
package com.zentafen.matchlocal.flows.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.matchlocal.widget.ExpandableTextView;
import com.zentafen.swipe.R;

import java.util.ArrayList;

public class OwnWordsRecyclerAdapter extends RecyclerView.Adapter {
	private final ArrayList<Pair<String, String>> ownWords;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((OwnWordsVH) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public OwnWordsRecyclerAdapter(ArrayList<Pair<String, String>> ownWords) {
		this.ownWords = ownWords;
	}

	public OwnWordsVH createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.profile_own_words_item, parent, false);
		return new OwnWordsVH(view);
	}

	public void bindHolder(OwnWordsVH holder, int position) {
		Pair<String, String> ownWord = ownWords.get(position);
		holder.mOwnWordsTitle.setText(ownWord.first);
		// The cap is reapplied on every bind because recycled holders may carry a state from an
		// earlier item. It is set before the text so the view lays out the new text with four
		// lines.
		holder.mOwnWordsValue.setMaxLines(4);
		holder.mOwnWordsValue.setText(ownWord.second);
	}

	@Override
	public int getItemCount() {
		// Requires a non-null list, unlike MoreLikeThisAdapter, which treats null as empty.
		return ownWords.size();
	}

	public class OwnWordsVH extends RecyclerView.ViewHolder {
		@BindView(R.id.ownWordsTitle)
		TextView mOwnWordsTitle;

		@BindView(R.id.ownWordsValue)
		ExpandableTextView mOwnWordsValue;

		public OwnWordsVH(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
