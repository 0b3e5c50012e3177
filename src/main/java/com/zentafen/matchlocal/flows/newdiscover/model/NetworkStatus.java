package com.zentafen.matchlocal.flows.newdiscover.model;

/**
 * State of a network load observed by the discover and profile screens.
 */
public enum NetworkStatus {
    LOADING,
    SUCCESS,
    FAILURE
}
