package com.zentafen.matchlocal.events;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Response event whose getResponse() is the parsed body of the server's answer (null when the
 * call failed), read as the type argument the subclass names.
 */
public class BodyResponseEvent<T> extends ResponseEvent<T> {

    @SuppressWarnings("unchecked")
    public T getResponse() {
        Class<?> bodyType = getBodyType();
        return bodyType == null ? getResponseBody() : (T) getBodyAs(bodyType);
    }

    /**
     * The class the subclass gave as T, or null when it is not a plain class.
     */
    private Class<?> getBodyType() {
        Class<?> type = getClass();
        while (type != null && type != BodyResponseEvent.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == BodyResponseEvent.class) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                return argument instanceof Class ? (Class<?>) argument : null;
            }
            type = type.getSuperclass();
        }
        return null;
    }
}
