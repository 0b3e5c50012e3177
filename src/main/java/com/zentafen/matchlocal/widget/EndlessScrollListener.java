package com.zentafen.matchlocal.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to within visibleThreshold items of its end.
 * Pages are numbered from 1 (the first page, already shown) and each page is requested once
 * until more items arrive; {@link #reset()} starts over after a refresh. The check runs both on
 * scrolling and when a scroll gesture changes state, so subclasses may override onScrolled.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final int visibleThreshold;

    private int currentPage = 1;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    /** Called once for each new page to load. */
    public abstract void onLoadMore(int nextPage);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        checkForMore();
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        checkForMore();
    }

    private void checkForMore() {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (totalItemCount < previousTotalItemCount) {
            // The list shrank (e.g. was cleared): start over.
            previousTotalItemCount = totalItemCount;
            currentPage = 1;
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && lastVisible >= 0 && lastVisible + visibleThreshold >= totalItemCount - 1) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    /** Forgets the pages loaded so far, e.g. after the list was refreshed. */
    public void reset() {
        currentPage = 1;
        previousTotalItemCount = 0;
        loading = true;
    }
}
