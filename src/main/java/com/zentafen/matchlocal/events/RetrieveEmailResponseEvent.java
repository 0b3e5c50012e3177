package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.BaseResponse;

/**
 * Answer to a RetrieveEmailRequestEvent.
 */
public class RetrieveEmailResponseEvent extends BaseResponseEvent<Object> {

    /**
     * The server's message for the member when the email hint was sent, else null.
     */
    public String getMessage() {
        BaseResponse body = isSuccess() ? getBodyAs(BaseResponse.class) : null;
        return body == null ? null : body.getMessage();
    }
}
