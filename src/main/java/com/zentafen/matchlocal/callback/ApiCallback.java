package com.zentafen.matchlocal.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that sorts a call's outcome: a 2xx response goes to onSuccess, 4xx to
 * onClientError, any other response to onServerError, and a failed call (no response) to
 * onNetworkError.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        int code = response.code();
        if (response.isSuccessful()) {
            onSuccess(response);
        } else if (code >= 400 && code < 500) {
            onClientError(response);
        } else {
            onServerError(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        onNetworkError(throwable);
    }

    public abstract void onSuccess(Response<T> response);

    public abstract void onClientError(Response<T> response);

    public abstract void onServerError(Response<T> response);

    public abstract void onNetworkError(Throwable throwable);
}
