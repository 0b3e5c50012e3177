package com.zentafen.matchlocal.network;

/**
 * Callback of the app's direct API calls (repositories, presenters): the hooks of
 * {@link BaseCallback}, overridden by each caller as needed.
 */
public abstract class ApiCallback<T> extends BaseCallback<T> {
}
