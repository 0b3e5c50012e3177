package com.zentafen.matchlocal.appbase;

/**
 * Posted when signing the stored member in again fails; the landing screen answers it by signing
 * out and opening the login screen.
 */
public class AutoLoginFailedEvent {
}
