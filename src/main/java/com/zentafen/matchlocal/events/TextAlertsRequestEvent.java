/*
 * Immutable request carrying text-alert and email-alert flags and a phone number.
 */
package com.zentafen.matchlocal.events;

public class TextAlertsRequestEvent extends BaseRequestEvent<TextAlertsResponseEvent> {

    private final boolean emailAlerts;
    private final String phoneNumber;
    private final boolean textAlerts;

    /**
     * The argument order is text, then email, then phone, which differs from the field order;
     * swapping the two booleans compiles without error.
     */
    public TextAlertsRequestEvent(boolean textAlerts, boolean emailAlerts, String phoneNumber) {
        this.textAlerts = textAlerts;
        this.emailAlerts = emailAlerts;
        this.phoneNumber = phoneNumber;
    }

    public boolean isTextAlerts() {
        return textAlerts;
    }

    public boolean isEmailAlerts() {
        return emailAlerts;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
