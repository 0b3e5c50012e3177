package com.zentafen.matchlocal.events;

import retrofit2.Response;

/**
 * Response event that hands out the HTTP response itself; read its body through
 * {@link #getResponseBody()}.
 */
public class BaseResponseEvent<T> extends ResponseEvent<T> {

    @Override
    public BaseResponseEvent<T> setResponse(final Response<?> response, final BaseRequestEvent<?> requestEvent) {
        super.setResponse(response, requestEvent);
        return this;
    }

    public Response<T> getResponse() {
        return getHttpResponse();
    }
}
