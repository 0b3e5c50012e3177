package com.zentafen.matchlocal.network;

import com.zentafen.matchlocal.events.BaseRequestEvent;
import com.zentafen.matchlocal.logging.Logger;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Callback of the phone verification request. Unlike the request callback of ApiRequests, every
 * response, server errors included, is posted as the request's response event, so the
 * verification screen always gets an answer; a call without response posts the error event.
 */
public class VerificationCallback<T> extends BaseCallback<T> {

    private static final String TAG = VerificationCallback.class.getSimpleName();

    private final BaseRequestEvent<?> request;

    public VerificationCallback(BaseRequestEvent<?> request) {
        this.request = request;
    }

    @Override
    protected void onResponse(Response<T> response) {
        try {
            EventBus.getDefault().post(request.createResponseEvent(response, request));
        } catch (Exception e) {
            Logger.error(TAG, "posting the verification response failed", e);
        }
    }

    @Override
    protected void onFailure(Throwable throwable) {
        try {
            EventBus.getDefault().post(request.createErrorEvent(throwable, request));
        } catch (Exception e) {
            Logger.error(TAG, "posting the verification error failed", e);
        }
    }
}
