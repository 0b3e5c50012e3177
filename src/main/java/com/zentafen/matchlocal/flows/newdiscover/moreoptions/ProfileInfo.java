/*
 * Holds the user id and name of the member a more options sheet acts on; both are set once in the
 * constructor, and the class is Serializable so an instance can be written out whole.
 */
package com.zentafen.matchlocal.flows.newdiscover.moreoptions;

import java.io.Serializable;

/**
 * The member a "more options" sheet acts on.
 */
public class ProfileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String userId;
    private final String name;

    public ProfileInfo(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
