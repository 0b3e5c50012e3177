package com.zentafen.matchlocal.events;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentafen.android.networklib.model.ApiError;

import java.io.IOException;

import retrofit2.Response;

/**
 * What every response event carries: the request it answers, the HTTP response when the call
 * reached the server, or the failure when it did not. Subclasses decide how getResponse() is
 * seen: {@link BaseResponseEvent} hands out the HTTP response, {@link BodyResponseEvent} its body.
 */
public abstract class ResponseEvent<T> {

    private Response<T> httpResponse;
    private BaseRequestEvent<?> requestEvent;
    private Throwable failure;
    /** The error body is a stream readable once, so its text is kept after the first read. */
    private String errorJson;
    private boolean errorJsonRead;

    /**
     * Stores the finished call's response and the request that started it.
     */
    @SuppressWarnings("unchecked")
    public ResponseEvent<T> setResponse(final Response<?> response, final BaseRequestEvent<?> requestEvent) {
        this.httpResponse = (Response<T>) response;
        this.requestEvent = requestEvent;
        return this;
    }

    /**
     * Stores a failure that kept the call from getting any response.
     */
    public ResponseEvent<T> setFailure(final Throwable failure, final BaseRequestEvent<?> requestEvent) {
        this.failure = failure;
        this.requestEvent = requestEvent;
        return this;
    }

    protected Response<T> getHttpResponse() {
        return httpResponse;
    }

    public BaseRequestEvent<?> getRequestEvent() {
        return requestEvent;
    }

    public BaseRequestEvent<?> getRequest() {
        return requestEvent;
    }

    /**
     * True when the server answered with a 2xx status.
     */
    public boolean isResponseSuccessful() {
        return httpResponse != null && httpResponse.isSuccessful();
    }

    public boolean isSuccess() {
        return isResponseSuccessful();
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    /**
     * The HTTP status, or 0 when the call never reached the server.
     */
    public int getStatusCode() {
        return httpResponse == null ? 0 : httpResponse.code();
    }

    /**
     * The parsed body of a successful response, else null.
     */
    public T getResponseBody() {
        return httpResponse == null ? null : httpResponse.body();
    }

    public T getResult() {
        return getResponseBody();
    }

    public T getData() {
        return getResponseBody();
    }

    /**
     * The body as the given type: the body itself when it already is one, else the body's JSON
     * read again as that type (the API may declare a looser body type). Null without a body.
     */
    protected <B> B getBodyAs(Class<B> type) {
        Object body = getResponseBody();
        if (body == null || type.isInstance(body)) {
            return type.cast(body);
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(body), type);
    }

    public Throwable getFailure() {
        return failure;
    }

    /**
     * The error of a non-successful HTTP answer, null when the call succeeded or never got one.
     */
    public ResponseError getError() {
        if (httpResponse == null || httpResponse.isSuccessful()) {
            return null;
        }
        return new ResponseError(httpResponse.code(), parseErrorBody());
    }

    public ResponseError getErrorResponse() {
        return getError();
    }

    /**
     * The error of a 5xx answer, or the failure of a call that got no answer; else null.
     */
    public ErrorBody getServerError() {
        if (failure != null) {
            return new ErrorBody(null, failure.getMessage(), null);
        }
        if (httpResponse != null && httpResponse.code() >= 500) {
            return parseErrorBody();
        }
        return null;
    }

    /**
     * Never null: the server's error, the failure, or an empty error when there was none.
     */
    public ErrorBody getErrorInfo() {
        ErrorBody body = null;
        if (failure != null) {
            body = new ErrorBody(null, failure.getMessage(), null);
        } else if (httpResponse != null && !httpResponse.isSuccessful()) {
            body = parseErrorBody();
        }
        return body != null ? body : new ErrorBody();
    }

    /**
     * The server's error body read as an ApiError, null when there is none.
     */
    public ApiError getApiError() {
        JsonObject error = readErrorObject();
        return error == null ? null : new Gson().fromJson(error, ApiError.class);
    }

    /**
     * The server's error message, else the failure's message, else the HTTP reason phrase of a
     * non-successful answer; null when nothing went wrong.
     */
    public String getErrorMessage() {
        if (failure != null) {
            return failure.getMessage();
        }
        if (httpResponse == null || httpResponse.isSuccessful()) {
            return null;
        }
        ErrorBody body = parseErrorBody();
        if (body != null && body.getMessage() != null && !body.getMessage().isEmpty()) {
            return body.getMessage();
        }
        return httpResponse.message();
    }

    public boolean hasErrorMessage() {
        String message = getErrorMessage();
        return message != null && !message.isEmpty();
    }

    private ErrorBody parseErrorBody() {
        JsonObject error = readErrorObject();
        return error == null ? null : new Gson().fromJson(error, ErrorBody.class);
    }

    /**
     * The error body's JSON object; an {"error": {...}} wrapper is unwrapped.
     */
    private JsonObject readErrorObject() {
        String json = readErrorJson();
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            if (object.has("error") && object.get("error").isJsonObject()) {
                return object.getAsJsonObject("error");
            }
            return object;
        } catch (RuntimeException e) {
            // A plain-text error body becomes the message.
            JsonObject object = new JsonObject();
            object.addProperty("message", json);
            return object;
        }
    }

    private synchronized String readErrorJson() {
        if (!errorJsonRead) {
            errorJsonRead = true;
            if (httpResponse != null && httpResponse.errorBody() != null) {
                try {
                    errorJson = httpResponse.errorBody().string();
                } catch (IOException e) {
                    errorJson = null;
                }
            }
        }
        return errorJson;
    }
}
