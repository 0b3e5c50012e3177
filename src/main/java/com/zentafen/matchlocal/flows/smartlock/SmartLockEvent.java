package com.zentafen.matchlocal.flows.smartlock;

import com.google.android.gms.auth.api.credentials.Credential;

/**
 * Result of a Smart Lock for Passwords request or save, posted by {@link SmartLockActivity}.
 * Request results: {@link #REQUEST_SELECTED} (a saved credential was picked, see
 * {@link #getCredential()}), {@link #REQUEST_CANCELLED}, {@link #REQUEST_NONE} (nothing saved).
 * Save results: {@link #SAVE_SAVED}, {@link #SAVE_DECLINED}, {@link #SAVE_UNAVAILABLE}.
 */
public class SmartLockEvent {
    public static final int NO_RESULT = -1;
    public static final int REQUEST_NONE = 0;
    public static final int REQUEST_SELECTED = 1;
    public static final int REQUEST_CANCELLED = 2;
    public static final int SAVE_SAVED = 3;
    public static final int SAVE_DECLINED = 4;
    public static final int SAVE_UNAVAILABLE = 5;

    private final int requestResult;
    private final int saveResult;
    private final Credential credential;

    private SmartLockEvent(int requestResult, int saveResult, Credential credential) {
        this.requestResult = requestResult;
        this.saveResult = saveResult;
        this.credential = credential;
    }

    public static SmartLockEvent requestResult(int result, Credential credential) {
        return new SmartLockEvent(result, NO_RESULT, credential);
    }

    public static SmartLockEvent saveResult(int result) {
        return new SmartLockEvent(NO_RESULT, result, null);
    }

    public int getRequestResult() {
        return requestResult;
    }

    public int getSaveResult() {
        return saveResult;
    }

    /** The picked credential; only with {@link #REQUEST_SELECTED}. */
    public Credential getCredential() {
        return credential;
    }
}
