package com.zentafen.matchlocal.flows.newonboarding.photos;

/**
 * Where a chosen photo came from; Facebook photos are uploaded with the Facebook source.
 */
public enum PhotoOrigin {
    CAMERA,
    GALLERY,
    FACEBOOK
}
