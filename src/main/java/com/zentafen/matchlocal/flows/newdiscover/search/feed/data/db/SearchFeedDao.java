/*
 * In-memory store for the search feed, with one list guarded by the object lock and republished
 * through LiveData after every change. Inserts replace any rows with the same user id and then
 * sort the list by page and then position, so pages that arrive in any order still read in
 * sequence. findById returns the stored object itself, so a caller that changes it and then calls
 * update makes its change visible to observers.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stores the search feed items, ordered by page then position, and publishes the stored list
 * on every change. Writes may come from any thread.
 */
public class SearchFeedDao {
    private final List<FeedEntity> items = new ArrayList<>();
    private final MutableLiveData<List<FeedEntity>> live = new MutableLiveData<>();

    /** All stored items, updated after every write. */
    public LiveData<List<FeedEntity>> getAll() {
        return live;
    }

    /**
     * Returns a snapshot copy, so the caller may go through it while other threads write.
     */
    public synchronized List<FeedEntity> getAllNow() {
        return new ArrayList<>(items);
    }

    /**
     * Each incoming row first replaces any stored row with the same id, so a profile that shows up
     * on two pages is kept once, at its newer place.
     */
    public synchronized void insertAll(List<FeedEntity> entities) {
        for (FeedEntity entity : entities) {
            removeById(entity.getUserId());
            items.add(entity);
        }
        // Page 0 position 19 sorts before page 1 position 0; Collections.sort is stable, so rows
        // with the same page and position keep their insertion order.
        Collections.sort(items, new Comparator<FeedEntity>() {
            @Override
            public int compare(FeedEntity a, FeedEntity b) {
                if (a.getPage() != b.getPage()) {
                    return a.getPage() < b.getPage() ? -1 : 1;
                }
                return Integer.compare(a.getPosition(), b.getPosition());
            }
        });
        publish();
    }

    /**
     * Replaces every stored row with a matching id, and republishes even if none matched.
     */
    public synchronized void update(FeedEntity entity) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUserId() != null && items.get(i).getUserId().equals(entity.getUserId())) {
                items.set(i, entity);
            }
        }
        publish();
    }

    public synchronized FeedEntity findById(String userId) {
        for (FeedEntity item : items) {
            if (item.getUserId() != null && item.getUserId().equals(userId)) {
                return item;
            }
        }
        return null;
    }

    public synchronized void deleteById(String userId) {
        removeById(userId);
        publish();
    }

    public synchronized void deleteAll() {
        items.clear();
        publish();
    }

    private void removeById(String userId) {
        // Walks from the end, so removing a row does not shift rows that are still to be checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getUserId() != null && items.get(i).getUserId().equals(userId)) {
                items.remove(i);
            }
        }
    }

    private void publish() {
        // Posts a copy, so observers never see the list being changed under them; with postValue,
        // quick successive writes may reach observers only as the last list.
        live.postValue(new ArrayList<>(items));
    }
}
