/*
 * Plain mutable record of one feed profile, as it is built from a search reply and kept by
 * SearchFeedDao. The user id is the key that the store, the list diff and like or remove actions
 * all match on; page and position give its place in the stored order. sameContent decides whether
 * a card needs to be redrawn.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db;

/**
 * One profile of the search feed as stored by {@link SearchFeedDao}.
 */
public class FeedEntity {
    /**
     * Key of the item; rows with a null id are never matched by SearchFeedDao lookups.
     */
    private String userId;
    private String name;
    /**
     * 0 when the reply had no age; the adapter then shows the name alone.
     */
    private int age;
    private String location;
    private String primaryPhotoUrl;
    private int photoCount;
    private boolean isOnline;
    private String lastActiveDate;
    private boolean messageable;
    private boolean liked;
    /** Page of the feed the item came from; orders the stored list with {@link #position}. */
    private int page;
    /**
     * Index of the item within its page's reply; the store sorts on it after page.
     */
    private int position;

    public FeedEntity() {
    }

    public FeedEntity(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getPrimaryPhotoUrl() { return primaryPhotoUrl; }
    public void setPrimaryPhotoUrl(String primaryPhotoUrl) { this.primaryPhotoUrl = primaryPhotoUrl; }
    public int getPhotoCount() { return photoCount; }
    public void setPhotoCount(int photoCount) { this.photoCount = photoCount; }
    public boolean isOnline() { return isOnline; }
    public void setOnline(boolean online) { isOnline = online; }
    public String getLastActiveDate() { return lastActiveDate; }
    public void setLastActiveDate(String lastActiveDate) { this.lastActiveDate = lastActiveDate; }
    public boolean getMessageable() { return messageable; }
    public void setMessageable(boolean messageable) { this.messageable = messageable; }
    /**
     * Changed in place on the stored object when the profile is liked, rather than by storing a
     * new copy.
     */
    public boolean getLiked() { return liked; }
    public void setLiked(boolean liked) { this.liked = liked; }
    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }

    /** Same profile and same shown state; used to diff feed lists. */
    public boolean sameContent(FeedEntity other) {
        // Covers only what a card shows: photo count, last active date, page and position are left
        // out, so a row that only moved or only changed its last active date is not redrawn.
        return other != null && eq(userId, other.userId) && eq(name, other.name) && age == other.age
                && eq(location, other.location) && eq(primaryPhotoUrl, other.primaryPhotoUrl)
                && isOnline == other.isOnline && messageable == other.messageable && liked == other.liked;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a value.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
