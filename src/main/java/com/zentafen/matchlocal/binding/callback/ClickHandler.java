package com.zentafen.matchlocal.binding.callback;

import android.view.View;

/**
 * Click listener used by generated bindings: it forwards each click, with the listener's id, to
 * the binding that owns it.
 */
public final class ClickHandler implements View.OnClickListener {
    private final ClickListenerOwner owner;
    private final int sourceId;

    public ClickHandler(ClickListenerOwner owner, int sourceId) {
        this.owner = owner;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        owner.handleClick(sourceId, view);
    }

    /** A binding that handles the clicks of its ClickHandlers, told apart by id. */
    public interface ClickListenerOwner {
        void handleClick(int sourceId, View view);
    }
}
