package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.common.NetworkUtils;

public class RetrieveEmailRequestEvent extends BaseRequestEvent<RetrieveEmailResponseEvent> {

    /**
     * Every field starts null and is set through a setter. memberId is a boxed Integer, so null
     * can mean not given.
     */
    private Integer memberId;
    private String email;
    private String dateOfBirth;
    private String username;
    private String phone;

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String postalCode;
    private int gender;

    /** Site the account belongs to: the app's own site code. */
    public Integer getSiteCode() {
        return NetworkUtils.getSiteCode();
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /** 1 = man, 2 = woman; 0 when not given. */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
