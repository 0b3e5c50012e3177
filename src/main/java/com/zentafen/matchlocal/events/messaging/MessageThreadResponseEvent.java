/*
 * Overrides both completion hooks of the base response event. Each hook first lets the base class
 * record the outcome, then, when the request is a MessageThreadRequestEvent, stores an error code
 * on it. Other request types are left untouched.
 */
package com.zentafen.matchlocal.events.messaging;

import com.zentafen.android.networklib.model.messaging.MessageThreadResponse;
import com.zentafen.matchlocal.events.BaseRequestEvent;
import com.zentafen.matchlocal.events.BaseResponseEvent;
import com.zentafen.matchlocal.events.ResponseEvent;

import retrofit2.Response;

/**
 * A message thread answered by the server; the outcome is also recorded on the request as its
 * error code.
 */
public class MessageThreadResponseEvent extends BaseResponseEvent<MessageThreadResponse> {

    @Override
    public BaseResponseEvent<MessageThreadResponse> setResponse(Response<?> response, BaseRequestEvent<?> requestEvent) {
        super.setResponse(response, requestEvent);
        // Example: a successful answer gives 0, a 404 answer gives 404, and a null response gives
        // -1. The instanceof check leaves other request types alone.
        if (requestEvent instanceof MessageThreadRequestEvent) {
            ((MessageThreadRequestEvent) requestEvent).setErrorCode(
                    response == null ? -1 : (response.isSuccessful() ? 0 : response.code()));
        }
        return this;
    }

    @Override
    public ResponseEvent<MessageThreadResponse> setFailure(Throwable failure, BaseRequestEvent<?> requestEvent) {
        super.setFailure(failure, requestEvent);
        // A thrown failure means no answer arrived, so the code is -1, the same as for a null
        // response.
        if (requestEvent instanceof MessageThreadRequestEvent) {
            ((MessageThreadRequestEvent) requestEvent).setErrorCode(-1);
        }
        return this;
    }
}
