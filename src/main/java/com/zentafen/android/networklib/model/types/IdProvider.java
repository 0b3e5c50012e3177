package com.zentafen.android.networklib.model.types;

/**
 * An enum whose server value is an int id.
 */
public interface IdProvider {

    int getValue();
}
