package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.client.UserAgentHelper;
import com.zentafen.matchlocal.logging.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Response;

/**
 * A request posted on the EventBus. The type argument names the response event the API callback
 * posts back once the call ends; a request whose type argument is not a response event gets a
 * plain {@link BaseResponseEvent}.
 */
public class BaseRequestEvent<T> {

    private static final String logTag = "BaseRequestEvent";

    private volatile boolean cancelled;

    /**
     * Most calls need the member's session; registration and similar calls override this.
     */
    public boolean isAuthRequired() {
        return true;
    }

    /**
     * The session token (empty when the request needs none) with the app signature appended.
     */
    public String getSignature() {
        String token = null;
        if (isAuthRequired() && ApiClient.getInstance() != null) {
            token = ApiClient.getInstance().getEffectiveToken();
        }
        return UserAgentHelper.appendSignature(token == null ? "" : token);
    }

    /**
     * Marks the request as no longer wanted; its response is still posted, and subscribers check
     * this flag to drop it.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Builds the response event for a finished call, carrying the HTTP response and the request.
     */
    public ResponseEvent<?> createResponseEvent(Response<?> response, BaseRequestEvent<?> request) {
        ResponseEvent<?> event = newResponseEvent();
        event.setResponse(response, request);
        return event;
    }

    /**
     * Builds the response event for a call that failed before any HTTP response came back.
     */
    public ResponseEvent<?> createErrorEvent(Throwable throwable, BaseRequestEvent<?> request) {
        ResponseEvent<?> event = newResponseEvent();
        event.setFailure(throwable, request);
        return event;
    }

    private ResponseEvent<?> newResponseEvent() {
        Class<?> responseType = getResponseEventClass();
        if (responseType != null) {
            try {
                return (ResponseEvent<?>) responseType.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Logger.error(logTag, "cannot create " + responseType.getName() + ": " + e);
            }
        }
        return new BaseResponseEvent<Object>();
    }

    /**
     * Walks up from the concrete class to the BaseRequestEvent<T> it extends and returns T when T
     * is a response event class, else null.
     */
    private Class<?> getResponseEventClass() {
        Class<?> type = getClass();
        while (type != null && type != BaseRequestEvent.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == BaseRequestEvent.class) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class
                        && ResponseEvent.class.isAssignableFrom((Class<?>) argument)
                        && !java.lang.reflect.Modifier.isAbstract(((Class<?>) argument).getModifiers())) {
                    return (Class<?>) argument;
                }
                return null;
            }
            type = type.getSuperclass();
        }
        return null;
    }
}
