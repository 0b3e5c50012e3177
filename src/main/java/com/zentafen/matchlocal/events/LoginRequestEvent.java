package com.zentafen.matchlocal.events;

/**
 * Signs a member in with his email (the username) and password.
 */
public class LoginRequestEvent extends BaseRequestEvent<LoginResponseEvent> {

    /** OAuth grant type of a sign-in with username and password. */
    public static final String GRANT_TYPE_PASSWORD = "password";

    private final String username;
    private final String password;

    public LoginRequestEvent(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getGrantType() {
        return GRANT_TYPE_PASSWORD;
    }

    private Object deviceData;

    /**
     * Extra device data for the login payload; null (the default) leaves it out, since the app
     * collects none.
     */
    public Object getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(Object deviceData) {
        this.deviceData = deviceData;
    }
}
