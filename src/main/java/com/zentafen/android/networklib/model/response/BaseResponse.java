package com.zentafen.android.networklib.model.response;

/**
 * Base of the server's answer bodies.
 */
public class BaseResponse {
}
