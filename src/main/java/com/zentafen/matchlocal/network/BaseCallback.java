package com.zentafen.matchlocal.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that sorts the outcome of a call into hooks; a subclass overrides the ones it
 * needs (every hook does nothing by default). For a response, in this order:
 * <ul>
 * <li>onResponse: every response;</li>
 * <li>2xx: onSuccess, then onSuccessResponse;</li>
 * <li>otherwise onErrorResponse, onFailureResponse and onError, then onClientError for a 4xx,
 * onServerError for a 5xx, or onUnhandledResponse for any other code;</li>
 * <li>onComplete: every response, last.</li>
 * </ul>
 * A call that got no response (network failure, cancel) goes to onFailure, onNetworkFailure and
 * onNetworkError. The hooks run on the main thread (callers update LiveData with setValue).
 */
public abstract class BaseCallback<T> implements Callback<T> {

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        new Handler(Looper.getMainLooper()).post(() -> dispatch(response));
    }

    private void dispatch(Response<T> response) {
        onResponse(response);
        int code = response.code();
        if (response.isSuccessful()) {
            onSuccess(response);
            onSuccessResponse(response);
        } else {
            onErrorResponse(response);
            onFailureResponse(response);
            onError(response);
            if (code >= 400 && code < 500) {
                onClientError(response);
            } else if (code >= 500 && code < 600) {
                onServerError(response);
            } else {
                onUnhandledResponse(response);
            }
        }
        onComplete(response);
    }

    @Override
    public final void onFailure(Call<T> call, Throwable throwable) {
        new Handler(Looper.getMainLooper()).post(() -> dispatchFailure(throwable));
    }

    private void dispatchFailure(Throwable throwable) {
        onFailure(throwable);
        onNetworkFailure(throwable);
        onNetworkError(throwable);
    }

    protected void onResponse(Response<T> response) {
    }

    protected void onSuccess(Response<T> response) {
    }

    protected void onSuccessResponse(Response<T> response) {
    }

    protected void onErrorResponse(Response<T> response) {
    }

    protected void onFailureResponse(Response<T> response) {
    }

    protected void onError(Response<T> response) {
    }

    protected void onClientError(Response<T> response) {
    }

    protected void onServerError(Response<T> response) {
    }

    protected void onUnhandledResponse(Response<T> response) {
    }

    protected void onComplete(Response<T> response) {
    }

    protected void onFailure(Throwable throwable) {
    }

    protected void onNetworkFailure(Throwable throwable) {
    }

    protected void onNetworkError(Throwable throwable) {
    }
}
