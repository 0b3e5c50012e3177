package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.common.NetworkUtils;

public class RetrievePasswordRequestEvent extends BaseRequestEvent<RetrievePasswordResponseEvent> {

    private String email;
    /**
     * Both fields start null; memberId is an Integer, so it can stay unset.
     */
    private Integer memberId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    /** Site the account belongs to: the app's own site code. */
    public Integer getSiteCode() {
        return NetworkUtils.getSiteCode();
    }
}
