package com.zentafen.matchlocal.events;

/**
 * A non-successful HTTP answer: its status code and the error the body carried.
 */
public class ResponseError {

    private final int statusCode;
    private final ErrorBody errorBody;

    public ResponseError(int statusCode, ErrorBody errorBody) {
        this.statusCode = statusCode;
        this.errorBody = errorBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public ErrorBody getErrorBody() {
        return errorBody;
    }

    /**
     * Same as {@link #getErrorBody()}, for callers that read the error of an error response.
     */
    public ErrorBody getError() {
        return errorBody;
    }

    public String getMessage() {
        return errorBody == null ? null : errorBody.getMessage();
    }
}
