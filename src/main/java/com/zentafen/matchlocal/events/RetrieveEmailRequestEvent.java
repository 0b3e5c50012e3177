package com.zentafen.matchlocal.events;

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
}
